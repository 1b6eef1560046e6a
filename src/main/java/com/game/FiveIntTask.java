/*
 * Packs a name and five ints with the activity into final fields for a native run(), which
 * anything accepting a Runnable can invoke later.
 */
package com.game;

import android.support.util.T9Yec;

public class FiveIntTask implements Runnable {

    public final SdkBridgeActivity activity;
    public final String name;
    public final int first;
    public final int second;
    public final int third;
    public final int fourth;
    public final int fifth;

    static {
        T9Yec.classesInit0(215);
    }

    /**
     * Arguments map by position, not by name: tags is stored as third, type as fourth and flag as
     * fifth.
     */
    public FiveIntTask(SdkBridgeActivity activity, String string, int first, int second, int tags, int type, int flag) {
        this.activity = activity;
        this.name = string;
        this.first = first;
        this.second = second;
        this.third = tags;
        this.fourth = type;
        this.fifth = flag;
    }

    @Override
    public native void run();
}
