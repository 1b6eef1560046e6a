/*
 * Listener adapter that gives a native onResult(boolean, String) access to one SdkBridgeActivity,
 * fixed when the object is constructed.
 */
package com.game;

import android.support.util.T9Yec;

import com.EvdeRex.ads.ResultListener;

public class ResultCallbackD implements ResultListener {

    public final SdkBridgeActivity activity;

    static {
        T9Yec.classesInit0(411);
    }

    public ResultCallbackD(SdkBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onResult(boolean success, String body);
}
