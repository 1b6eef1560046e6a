/*
 * Wraps a HashMap and the activity for a native run(); the map is held by reference, so edits the
 * caller makes before run() are seen.
 */
package com.game;

import android.support.util.T9Yec;

import java.util.HashMap;

public class MapTaskA implements Runnable {

    public final SdkBridgeActivity activity;
    public final HashMap params;

    static {
        T9Yec.classesInit0(175);
    }

    public MapTaskA(SdkBridgeActivity activity, HashMap params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public native void run();
}
