/*
 * Captures the activity and nothing else; execution happens in the native run() method.
 */
package com.game;

import android.support.util.T9Yec;

public class SimpleTaskJ implements Runnable {

    public final SdkBridgeActivity activity;

    static {
        T9Yec.classesInit0(210);
    }

    public SimpleTaskJ(SdkBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void run();
}
