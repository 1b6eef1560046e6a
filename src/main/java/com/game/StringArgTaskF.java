/*
 * Keeps a String, passed in as string and stored as text, with the activity for a native run().
 */
package com.game;

import android.support.util.T9Yec;

public class StringArgTaskF implements Runnable {

    public final SdkBridgeActivity activity;
    public final String text;

    static {
        T9Yec.classesInit0(386);
    }

    public StringArgTaskF(SdkBridgeActivity activity, String string) {
        this.activity = activity;
        this.text = string;
    }

    @Override
    public native void run();
}
