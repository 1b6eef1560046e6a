/*
 * One-String Runnable: the constructor stores the text reference and the activity in final fields
 * that the native run() reads.
 */
package com.game;

import android.support.util.T9Yec;

public class StringArgTaskD implements Runnable {

    public final SdkBridgeActivity activity;
    public final String text;

    static {
        T9Yec.classesInit0(299);
    }

    public StringArgTaskD(SdkBridgeActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public native void run();
}
