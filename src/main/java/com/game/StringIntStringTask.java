/*
 * Stores a name, an int count and a String value with the activity for a native run().
 */
package com.game;

import android.support.util.T9Yec;

public class StringIntStringTask implements Runnable {

    public final SdkBridgeActivity activity;
    public final String name;
    public final int count;
    public final String value;

    static {
        T9Yec.classesInit0(409);
    }

    /**
     * All four arguments are stored unchanged, so a null name or value stays null.
     */
    public StringIntStringTask(SdkBridgeActivity activity, String name, int count, String value) {
        this.activity = activity;
        this.name = name;
        this.count = count;
        this.value = value;
    }

    @Override
    public native void run();
}
