/*
 * Holds a name, two ints, a label and the activity as final fields, which the native run() reads
 * when the Runnable executes.
 */
package com.game;

import android.support.util.T9Yec;

public class StringIntIntStringTask implements Runnable {

    public final SdkBridgeActivity activity;
    public final String name;
    public final int first;
    public final int second;
    public final String label;

    static {
        T9Yec.classesInit0(227);
    }

    /**
     * name comes before the two ints and label after them, so the two Strings are never next to
     * each other.
     */
    public StringIntIntStringTask(SdkBridgeActivity activity, String name, int first, int second, String label) {
        this.activity = activity;
        this.name = name;
        this.first = first;
        this.second = second;
        this.label = label;
    }

    @Override
    public native void run();
}
