/*
 * Wraps the activity in a Runnable whose native run() needs no further arguments.
 */
package com.game;

import android.support.util.T9Yec;

public class SimpleTaskF implements Runnable {

    public final SdkBridgeActivity activity;

    static {
        T9Yec.classesInit0(339);
    }

    public SimpleTaskF(SdkBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void run();
}
