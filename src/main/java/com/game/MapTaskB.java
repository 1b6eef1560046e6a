/*
 * Holds a shared HashMap and the activity for its own native run(); HashMap has no locking, so
 * other threads must not edit it while run() reads it.
 */
package com.game;

import android.support.util.T9Yec;

import java.util.HashMap;

public class MapTaskB implements Runnable {

    public final SdkBridgeActivity activity;
    public final HashMap params;

    static {
        T9Yec.classesInit0(39);
    }

    public MapTaskB(SdkBridgeActivity activity, HashMap params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public native void run();
}
