/*
 * Carries nothing but the activity; run() is native and is reached once class initialisation
 * finishes.
 */
package com.game;

import android.support.util.T9Yec;

public class SimpleTaskC implements Runnable {

    public final SdkBridgeActivity activity;

    static {
        T9Yec.classesInit0(438);
    }

    public SimpleTaskC(SdkBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void run();
}
