/*
 * Binds one activity to a native run(), so a Handler or executor can trigger it later.
 */
package com.game;

import android.support.util.T9Yec;

public class SimpleTaskI implements Runnable {

    public final SdkBridgeActivity activity;

    static {
        T9Yec.classesInit0(382);
    }

    public SimpleTaskI(SdkBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void run();
}
