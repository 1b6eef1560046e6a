/*
 * Carries a name, four ints and the activity in final fields for its own native run(), separate
 * from StringFourIntTask.
 */
package com.game;

import android.support.util.T9Yec;

public class StringFourIntTaskB implements Runnable {

    public final SdkBridgeActivity activity;
    public final String name;
    public final int first;
    public final int second;
    public final int third;
    public final int fourth;

    static {
        T9Yec.classesInit0(321);
    }

    /**
     * The fifth parameter, tableHeight, is stored as third, while first, second and fourth keep
     * their own names.
     */
    public StringFourIntTaskB(SdkBridgeActivity activity, String name, int first, int second, int tableHeight, int fourth) {
        this.activity = activity;
        this.name = name;
        this.first = first;
        this.second = second;
        this.third = tableHeight;
        this.fourth = fourth;
    }

    @Override
    public native void run();
}
