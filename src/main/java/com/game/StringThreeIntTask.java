/*
 * Holds a name and three ints with the activity as final fields, all set by the constructor in
 * parameter order, for a native run() to read.
 */
package com.game;

import android.support.util.T9Yec;

public class StringThreeIntTask implements Runnable {

    public final SdkBridgeActivity activity;
    public final String name;
    public final int first;
    public final int second;
    public final int third;

    static {
        T9Yec.classesInit0(153);
    }

    public StringThreeIntTask(SdkBridgeActivity activity, String name, int first, int second, int third) {
        this.activity = activity;
        this.name = name;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public native void run();
}
