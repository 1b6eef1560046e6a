/*
 * Parameterless Runnable bound to one activity; the native run() uses that reference alone.
 */
package com.game;

import android.support.util.T9Yec;

public class SimpleTaskD implements Runnable {

    public final SdkBridgeActivity activity;

    static {
        T9Yec.classesInit0(426);
    }

    public SimpleTaskD(SdkBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void run();
}
