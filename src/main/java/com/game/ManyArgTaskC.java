/*
 * Uses the same layout as ManyArgTaskB plus a trailing remark String: the activity, three ints and
 * six Strings are fixed in final fields for a native run().
 */
package com.game;

import android.support.util.T9Yec;

public class ManyArgTaskC implements Runnable {

    public final SdkBridgeActivity activity;
    public final int first;
    public final int second;
    public final String name;
    public final String label;
    public final int count;
    public final String title;
    public final String content;
    public final String extra;
    public final String remark;

    static {
        T9Yec.classesInit0(246);
    }

    /**
     * Fields are assigned in parameter order, so the tenth argument lands in remark and the first
     * nine match ManyArgTaskB one for one.
     */
    public ManyArgTaskC(SdkBridgeActivity activity, int first, int second, String name, String label, int count, String title, String content, String extra, String remark) {
        this.activity = activity;
        this.first = first;
        this.second = second;
        this.name = name;
        this.label = label;
        this.count = count;
        this.title = title;
        this.content = content;
        this.extra = extra;
        this.remark = remark;
    }

    @Override
    public native void run();
}
