/*
 * Implements ExitListener by keeping the activity reference and running exit() natively once T9Yec
 * class initialisation has run.
 */
package com.game;

import android.support.util.T9Yec;

import com.sdk.ads.ExitListener;

public class ExitCallback implements ExitListener {

    public final SdkBridgeActivity activity;

    static {
        T9Yec.classesInit0(275);
    }

    public ExitCallback(SdkBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void exit();
}
