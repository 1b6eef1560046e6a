/*
 * The constructor parameter string becomes the field text; it and the activity are both final and
 * read by the native run().
 */
package com.game;

import android.support.util.T9Yec;

public class StringArgTaskG implements Runnable {

    public final SdkBridgeActivity activity;
    public final String text;

    static {
        T9Yec.classesInit0(437);
    }

    public StringArgTaskG(SdkBridgeActivity activity, String string) {
        this.activity = activity;
        this.text = string;
    }

    @Override
    public native void run();
}
