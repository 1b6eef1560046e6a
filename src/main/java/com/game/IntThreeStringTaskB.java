/*
 * Carries three ints, a String and the activity like IntThreeStringTask, but initialises
 * separately with its own T9Yec call and binds its own native run().
 */
package com.game;

import android.support.util.T9Yec;

public class IntThreeStringTaskB implements Runnable {

    public final SdkBridgeActivity activity;
    public final int first;
    public final int second;
    public final int third;
    public final String name;

    static {
        T9Yec.classesInit0(377);
    }

    public IntThreeStringTaskB(SdkBridgeActivity activity, int first, int second, int third, String name) {
        this.activity = activity;
        this.first = first;
        this.second = second;
        this.third = third;
        this.name = name;
    }

    @Override
    public native void run();
}
