/*
 * Another ResultListener bound to the activity; its native onResult gets a success flag and a
 * String body, handled by this class alone.
 */
package com.game;

import android.support.util.T9Yec;

import com.EvdeRex.ads.ResultListener;

public class ResultCallbackB implements ResultListener {

    public final SdkBridgeActivity activity;

    static {
        T9Yec.classesInit0(348);
    }

    public ResultCallbackB(SdkBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onResult(boolean success, String body);
}
