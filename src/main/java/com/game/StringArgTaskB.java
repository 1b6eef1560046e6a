/*
 * Holds text and the activity for a native run(); a null text is stored as given, since the
 * constructor does not check it.
 */
package com.game;

import android.support.util.T9Yec;

public class StringArgTaskB implements Runnable {

    public final SdkBridgeActivity activity;
    public final String text;

    static {
        T9Yec.classesInit0(205);
    }

    public StringArgTaskB(SdkBridgeActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public native void run();
}
