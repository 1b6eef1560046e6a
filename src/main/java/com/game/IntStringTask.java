/*
 * Stores an int, a String and the activity in final fields, set once by the constructor, for use
 * by the native run() method.
 */
package com.game;

import android.support.util.T9Yec;

public class IntStringTask implements Runnable {

    public final SdkBridgeActivity activity;
    public final int value;
    public final String name;

    static {
        T9Yec.classesInit0(161);
    }

    public IntStringTask(SdkBridgeActivity activity, int value, String name) {
        this.activity = activity;
        this.value = value;
        this.name = name;
    }

    @Override
    public native void run();
}
