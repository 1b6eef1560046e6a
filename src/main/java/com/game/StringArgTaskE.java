/*
 * Stores text and the activity once; the native run() sees those exact values on whichever thread
 * executes it.
 */
package com.game;

import android.support.util.T9Yec;

public class StringArgTaskE implements Runnable {

    public final SdkBridgeActivity activity;
    public final String text;

    static {
        T9Yec.classesInit0(398);
    }

    public StringArgTaskE(SdkBridgeActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public native void run();
}
