/*
 * Holds a pair of Strings with the activity; run() is native and reads first and second exactly as
 * the constructor stored them.
 */
package com.game;

import android.support.util.T9Yec;

public class StringPairTaskB implements Runnable {

    public final SdkBridgeActivity activity;
    public final String first;
    public final String second;

    static {
        T9Yec.classesInit0(451);
    }

    public StringPairTaskB(SdkBridgeActivity activity, String first, String second) {
        this.activity = activity;
        this.first = first;
        this.second = second;
    }

    @Override
    public native void run();
}
