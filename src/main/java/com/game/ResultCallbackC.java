/*
 * Implements ResultListener for the activity, kept in a final field; the native onResult takes a
 * boolean outcome and a String payload.
 */
package com.game;

import android.support.util.T9Yec;

import com.EvdeRex.ads.ResultListener;

public class ResultCallbackC implements ResultListener {

    public final SdkBridgeActivity activity;

    static {
        T9Yec.classesInit0(60);
    }

    public ResultCallbackC(SdkBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onResult(boolean success, String body);
}
