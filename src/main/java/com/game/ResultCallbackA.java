/*
 * Receives onResult(success, body) from a ResultListener source and handles it natively, with
 * access to the stored activity.
 */
package com.game;

import android.support.util.T9Yec;

import com.EvdeRex.ads.ResultListener;

public class ResultCallbackA implements ResultListener {

    public final SdkBridgeActivity activity;

    static {
        T9Yec.classesInit0(108);
    }

    public ResultCallbackA(SdkBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onResult(boolean success, String body);
}
