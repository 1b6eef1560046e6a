/*
 * Stores the activity and two Strings once, for a native run() that may execute later on another
 * thread.
 */
package com.game;

import android.support.util.T9Yec;

public class StringPairTaskG implements Runnable {

    public final SdkBridgeActivity activity;
    public final String first;
    public final String second;

    static {
        T9Yec.classesInit0(328);
    }

    public StringPairTaskG(SdkBridgeActivity activity, String first, String second) {
        this.activity = activity;
        this.first = first;
        this.second = second;
    }

    @Override
    public native void run();
}
