/*
 * Takes the activity as playService, with packageName and url, and stores them as activity, first
 * and second for a native run().
 */
package com.game;

import android.support.util.T9Yec;

public class StringPairTaskE implements Runnable {

    public final SdkBridgeActivity activity;
    public final String first;
    public final String second;

    static {
        T9Yec.classesInit0(313);
    }

    public StringPairTaskE(SdkBridgeActivity playService, String packageName, String url) {
        this.activity = playService;
        this.first = packageName;
        this.second = url;
    }

    @Override
    public native void run();
}
