/*
 * Holds two ints, a String and the activity as final fields; the native run() reads them whenever
 * the Runnable is executed, on whatever thread runs it.
 */
package com.game;

import android.support.util.T9Yec;

public class IntPairStringTask implements Runnable {

    public final SdkBridgeActivity activity;
    public final int first;
    public final int second;
    public final String name;

    static {
        T9Yec.classesInit0(461);
    }

    public IntPairStringTask(SdkBridgeActivity activity, int first, int second, String name) {
        this.activity = activity;
        this.first = first;
        this.second = second;
        this.name = name;
    }

    @Override
    public native void run();
}
