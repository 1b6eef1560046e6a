/*
 * Two-String Runnable bound to the activity, with values fixed at construction so a later native
 * run() sees them unchanged.
 */
package com.game;

import android.support.util.T9Yec;

public class StringPairTaskD implements Runnable {

    public final SdkBridgeActivity activity;
    public final String first;
    public final String second;

    static {
        T9Yec.classesInit0(150);
    }

    public StringPairTaskD(SdkBridgeActivity activity, String first, String second) {
        this.activity = activity;
        this.first = first;
        this.second = second;
    }

    @Override
    public native void run();
}
