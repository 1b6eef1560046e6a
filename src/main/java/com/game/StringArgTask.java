/*
 * Captures one String and the activity in final fields for a native run(); Strings are immutable,
 * so the value cannot change later.
 */
package com.game;

import android.support.util.T9Yec;

public class StringArgTask implements Runnable {

    public final SdkBridgeActivity activity;
    public final String text;

    static {
        T9Yec.classesInit0(420);
    }

    public StringArgTask(SdkBridgeActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public native void run();
}
