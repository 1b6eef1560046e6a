/*
 * Holds the string argument as text next to the activity, both final, for use by its native run().
 */
package com.game;

import android.support.util.T9Yec;

public class StringArgTaskJ implements Runnable {

    public final SdkBridgeActivity activity;
    public final String text;

    static {
        T9Yec.classesInit0(341);
    }

    public StringArgTaskJ(SdkBridgeActivity activity, String string) {
        this.activity = activity;
        this.text = string;
    }

    @Override
    public native void run();
}
