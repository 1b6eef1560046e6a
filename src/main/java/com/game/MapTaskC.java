/*
 * Keeps the activity and a raw-typed HashMap, stored uncopied, for a native run(); keys and values
 * are unchecked Objects at compile time.
 */
package com.game;

import android.support.util.T9Yec;

import java.util.HashMap;

public class MapTaskC implements Runnable {

    public final SdkBridgeActivity activity;
    public final HashMap params;

    static {
        T9Yec.classesInit0(96);
    }

    public MapTaskC(SdkBridgeActivity activity, HashMap params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public native void run();
}
