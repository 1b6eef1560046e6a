/*
 * Pairs two Strings with the activity for a native run(); final fields keep them visible to the
 * executing thread.
 */
package com.game;

import android.support.util.T9Yec;

public class StringPairTaskI implements Runnable {

    public final SdkBridgeActivity activity;
    public final String first;
    public final String second;

    static {
        T9Yec.classesInit0(338);
    }

    public StringPairTaskI(SdkBridgeActivity activity, String first, String second) {
        this.activity = activity;
        this.first = first;
        this.second = second;
    }

    @Override
    public native void run();
}
