/*
 * Bundles an int code, a name, a long time, an int flag and a HashMap with the activity for a
 * native run(); every field is final and set once.
 */
package com.game;

import android.support.util.T9Yec;

import java.util.HashMap;

public class LongMapTask implements Runnable {

    public final SdkBridgeActivity activity;
    public final int code;
    public final String name;
    public final long time;
    public final int flag;
    public final HashMap params;

    static {
        T9Yec.classesInit0(346);
    }

    public LongMapTask(SdkBridgeActivity activity, int code, String name, long time, int flag, HashMap params) {
        this.activity = activity;
        this.code = code;
        this.name = name;
        this.time = time;
        this.flag = flag;
        // The map is shared with the caller, not copied.
        this.params = params;
    }

    @Override
    public native void run();
}
