package com.zalratra.sdk.adview.base;

import android.support.util.T9Yec;

/**
 * Runnable holding one AdBaseView; run is native, so what it does to that view when executed
 * happens outside Java.
 */
public class ViewRefreshTask implements Runnable {
    public final AdBaseView view;


    static {
        T9Yec.classes2Init0(113);
    }

    public ViewRefreshTask(AdBaseView view) {
        this.view = view;
    }

    @Override
    public native void run();
}
