/*
 * An ErrorCallback that keeps no state; its constructor ignores the PayManager argument, and
 * onError is native.
 */
package com.EvdeRex.DlYrlOcKE.gamesdk;

import android.support.util.T9Yec;

public class UnshippedListener implements ErrorCallback {
    static {
        T9Yec.classesInit0(10);
    }

    public UnshippedListener(PayManager manager) {
    }

    /**
     * 未发货订单回调
     */
    @Override
    public native void onError(int errorCode,String errorString);

}
