/*
 * Captures two ints with the activity for a native run(); final fields make the values visible to
 * the thread that later executes it.
 */
package com.game;

import android.support.util.T9Yec;

public class IntPairTask implements Runnable {

    public final SdkBridgeActivity activity;
    public final int first;
    public final int second;

    static {
        T9Yec.classesInit0(107);
    }

    public IntPairTask(SdkBridgeActivity activity, int first, int second) {
        this.activity = activity;
        this.first = first;
        this.second = second;
    }

    @Override
    public native void run();
}
