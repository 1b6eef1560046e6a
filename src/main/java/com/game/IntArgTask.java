/*
 * Captures one int and the activity in final fields, so a native run() sees them when the Runnable
 * is executed.
 */
package com.game;

import android.support.util.T9Yec;

public class IntArgTask implements Runnable {

    public final SdkBridgeActivity activity;
    public final int value;

    static {
        T9Yec.classesInit0(38);
    }

    public IntArgTask(SdkBridgeActivity activity, int value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public native void run();
}
