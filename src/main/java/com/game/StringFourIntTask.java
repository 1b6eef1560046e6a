/*
 * Packs a name and four ints with the activity for a native run(); every value is final once the
 * constructor returns.
 */
package com.game;

import android.support.util.T9Yec;

public class StringFourIntTask implements Runnable {

    public final SdkBridgeActivity activity;
    public final String name;
    public final int first;
    public final int second;
    public final int third;
    public final int fourth;

    static {
        T9Yec.classesInit0(336);
    }

    /**
     * Parameters tags and type are stored as third and fourth respectively.
     */
    public StringFourIntTask(SdkBridgeActivity activity, String name, int first, int second, int tags, int type) {
        this.activity = activity;
        this.name = name;
        this.first = first;
        this.second = second;
        this.third = tags;
        this.fourth = type;
    }

    @Override
    public native void run();
}
