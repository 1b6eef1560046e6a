/*
 * Keeps two Strings and the activity in final fields; the native run() reads them whenever the
 * Runnable is executed.
 */
package com.game;

import android.support.util.T9Yec;

public class StringPairTaskF implements Runnable {

    public final SdkBridgeActivity activity;
    public final String first;
    public final String second;

    static {
        T9Yec.classesInit0(200);
    }

    public StringPairTaskF(SdkBridgeActivity activity, String first, String second) {
        this.activity = activity;
        this.first = first;
        this.second = second;
    }

    @Override
    public native void run();
}
