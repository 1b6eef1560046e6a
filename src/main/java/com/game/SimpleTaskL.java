/*
 * Activity-only Runnable; run() is native, and the class initialises through T9Yec before first
 * use.
 */
package com.game;

import android.support.util.T9Yec;

public class SimpleTaskL implements Runnable {

    public final SdkBridgeActivity activity;

    static {
        T9Yec.classesInit0(466);
    }

    public SimpleTaskL(SdkBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void run();
}
