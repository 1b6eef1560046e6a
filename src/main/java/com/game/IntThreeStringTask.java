/*
 * Freezes three ints, a String and the activity into final fields so the native run() can act on
 * them, even when executed on a different thread.
 */
package com.game;

import android.support.util.T9Yec;

public class IntThreeStringTask implements Runnable {

    public final SdkBridgeActivity activity;
    public final int first;
    public final int second;
    public final int third;
    public final String name;

    static {
        T9Yec.classesInit0(405);
    }

    public IntThreeStringTask(SdkBridgeActivity activity, int first, int second, int third, String name) {
        this.activity = activity;
        this.first = first;
        this.second = second;
        this.third = third;
        this.name = name;
    }

    @Override
    public native void run();
}
