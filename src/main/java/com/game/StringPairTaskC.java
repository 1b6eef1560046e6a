/*
 * Constructor parameters string and string2 become first and second, and both are kept with the
 * activity for a native run().
 */
package com.game;

import android.support.util.T9Yec;

public class StringPairTaskC implements Runnable {

    public final SdkBridgeActivity activity;
    public final String first;
    public final String second;

    static {
        T9Yec.classesInit0(432);
    }

    public StringPairTaskC(SdkBridgeActivity activity, String string, String string2) {
        this.activity = activity;
        this.first = string;
        this.second = string2;
    }

    @Override
    public native void run();
}
