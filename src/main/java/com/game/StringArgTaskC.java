/*
 * Packs a single String with the activity into a Runnable whose native run() reads both fields
 * when executed.
 */
package com.game;

import android.support.util.T9Yec;

public class StringArgTaskC implements Runnable {

    public final SdkBridgeActivity activity;
    public final String text;

    static {
        T9Yec.classesInit0(449);
    }

    public StringArgTaskC(SdkBridgeActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public native void run();
}
