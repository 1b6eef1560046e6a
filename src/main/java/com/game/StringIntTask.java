/*
 * Bundles a name and an int with the activity for a native run(); the int arrives as imageId and
 * is stored in value.
 */
package com.game;

import android.support.util.T9Yec;

public class StringIntTask implements Runnable {

    public final SdkBridgeActivity activity;
    public final String name;
    public final int value;

    static {
        T9Yec.classesInit0(387);
    }

    public StringIntTask(SdkBridgeActivity activity, String name, int imageId) {
        this.activity = activity;
        this.name = name;
        this.value = imageId;
    }

    @Override
    public native void run();
}
