/*
 * Bundles one String and the activity for a native run(), both fixed in final fields at
 * construction.
 */
package com.game;

import android.support.util.T9Yec;

public class StringArgTaskH implements Runnable {

    public final SdkBridgeActivity activity;
    public final String text;

    static {
        T9Yec.classesInit0(132);
    }

    public StringArgTaskH(SdkBridgeActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public native void run();
}
