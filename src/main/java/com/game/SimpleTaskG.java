/*
 * Stores the activity at construction; the native run() works with that single value when
 * executed.
 */
package com.game;

import android.support.util.T9Yec;

public class SimpleTaskG implements Runnable {

    public final SdkBridgeActivity activity;

    static {
        T9Yec.classesInit0(427);
    }

    public SimpleTaskG(SdkBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void run();
}
