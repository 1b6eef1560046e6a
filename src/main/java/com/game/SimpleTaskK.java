/*
 * Holds a final activity reference so its native run() can be scheduled without parameters.
 */
package com.game;

import android.support.util.T9Yec;

public class SimpleTaskK implements Runnable {

    public final SdkBridgeActivity activity;

    static {
        T9Yec.classesInit0(265);
    }

    public SimpleTaskK(SdkBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void run();
}
