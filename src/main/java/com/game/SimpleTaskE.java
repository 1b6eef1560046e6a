/*
 * Keeps one final activity reference for a native run(), so it can be posted and run later.
 */
package com.game;

import android.support.util.T9Yec;

public class SimpleTaskE implements Runnable {

    public final SdkBridgeActivity activity;

    static {
        T9Yec.classesInit0(309);
    }

    public SimpleTaskE(SdkBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void run();
}
