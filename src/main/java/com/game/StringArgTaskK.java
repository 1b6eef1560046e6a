/*
 * Carries a text value and the activity into a native run(); neither is checked before being
 * stored.
 */
package com.game;

import android.support.util.T9Yec;

public class StringArgTaskK implements Runnable {

    public final SdkBridgeActivity activity;
    public final String text;

    static {
        T9Yec.classesInit0(360);
    }

    public StringArgTaskK(SdkBridgeActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public native void run();
}
