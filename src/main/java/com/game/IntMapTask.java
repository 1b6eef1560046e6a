/*
 * Bundles an id, a HashMap and the activity for a native run(); the map is kept by reference, so
 * edits the caller makes afterwards are visible to run().
 */
package com.game;

import android.support.util.T9Yec;

import java.util.HashMap;

public class IntMapTask implements Runnable {

    public final SdkBridgeActivity activity;
    public final int id;
    public final HashMap params;

    static {
        T9Yec.classesInit0(114);
    }

    public IntMapTask(SdkBridgeActivity activity, int id, HashMap params) {
        this.activity = activity;
        this.id = id;
        this.params = params;
    }

    @Override
    public native void run();
}
