/*
 * Stores packageName as first and url as second, next to the activity, for a native run().
 */
package com.game;

import android.support.util.T9Yec;

public class StringPairTaskH implements Runnable {

    public final SdkBridgeActivity activity;
    public final String first;
    public final String second;

    static {
        T9Yec.classesInit0(294);
    }

    /**
     * Both parameters are Strings, so passing them in the wrong order still compiles.
     */
    public StringPairTaskH(SdkBridgeActivity activity, String packageName, String url) {
        this.activity = activity;
        this.first = packageName;
        this.second = url;
    }

    @Override
    public native void run();
}
