/*
 * Holds the activity plus two ints, two Strings, an int count and three more Strings for a native
 * run(), all fixed at construction.
 */
package com.game;

import android.support.util.T9Yec;

public class ManyArgTaskB implements Runnable {

    public final SdkBridgeActivity activity;
    public final int first;
    public final int second;
    public final String name;
    public final String label;
    public final int count;
    public final String title;
    public final String content;
    public final String extra;

    static {
        T9Yec.classesInit0(325);
    }

    /**
     * The compiler does not catch swapped neighbouring Strings such as name and label, or title,
     * content and extra, so a call in the wrong order still builds.
     */
    public ManyArgTaskB(SdkBridgeActivity activity, int first, int second, String name, String label, int count, String title, String content, String extra) {
        this.activity = activity;
        this.first = first;
        this.second = second;
        this.name = name;
        this.label = label;
        this.count = count;
        this.title = title;
        this.content = content;
        this.extra = extra;
    }

    @Override
    public native void run();
}
