/*
 * Single-field Runnable: the activity is captured once and used by the native run() method.
 */
package com.game;

import android.support.util.T9Yec;

public class SimpleTaskH implements Runnable {

    public final SdkBridgeActivity activity;

    static {
        T9Yec.classesInit0(320);
    }

    public SimpleTaskH(SdkBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void run();
}
