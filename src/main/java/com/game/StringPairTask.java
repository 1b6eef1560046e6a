/*
 * Captures two Strings and the activity in final fields for a native run(); the compiler cannot
 * tell whether first and second were swapped.
 */
package com.game;

import android.support.util.T9Yec;

public class StringPairTask implements Runnable {

    public final SdkBridgeActivity activity;
    public final String first;
    public final String second;

    static {
        T9Yec.classesInit0(53);
    }

    public StringPairTask(SdkBridgeActivity activity, String first, String second) {
        this.activity = activity;
        this.first = first;
        this.second = second;
    }

    @Override
    public native void run();
}
