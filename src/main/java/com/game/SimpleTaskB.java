/*
 * Holds the activity as its only state and does its work in a native run() when executed.
 */
package com.game;

import android.support.util.T9Yec;

public class SimpleTaskB implements Runnable {

    public final SdkBridgeActivity activity;

    static {
        T9Yec.classesInit0(119);
    }

    public SimpleTaskB(SdkBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void run();
}
