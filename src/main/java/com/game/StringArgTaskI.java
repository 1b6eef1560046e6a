/*
 * Stores its constructor argument picture in the text field, together with the activity, for a
 * native run().
 */
package com.game;

import android.support.util.T9Yec;

public class StringArgTaskI implements Runnable {

    public final SdkBridgeActivity activity;
    public final String text;

    static {
        T9Yec.classesInit0(247);
    }

    public StringArgTaskI(SdkBridgeActivity activity, String picture) {
        this.activity = activity;
        this.text = picture;
    }

    @Override
    public native void run();
}
