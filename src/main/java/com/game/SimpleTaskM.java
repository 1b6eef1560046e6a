/*
 * Carries the activity as final state; invoking run() enters native code bound to this class.
 */
package com.game;

import android.support.util.T9Yec;

public class SimpleTaskM implements Runnable {

    public final SdkBridgeActivity activity;

    static {
        T9Yec.classesInit0(400);
    }

    public SimpleTaskM(SdkBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void run();
}
