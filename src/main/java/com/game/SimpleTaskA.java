/*
 * Runnable holding only the activity; its native run() takes no other input and acts through that
 * reference.
 */
package com.game;

import android.support.util.T9Yec;

public class SimpleTaskA implements Runnable {

    public final SdkBridgeActivity activity;

    static {
        T9Yec.classesInit0(385);
    }

    public SimpleTaskA(SdkBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void run();
}
