/*
 * Adapts a ResourceLoader.StatusCallback to the ResultCallback interface; the native deliver
 * receives the ad layout and response.
 */
package com.EvdeRex.DlYrlOcKE.gamesdk;

import com.EvdeRex.WSlLmBa.adview.AdLayout;
import com.EvdeRex.WSlLmBa.adcore.AdResponse;

import android.support.util.T9Yec;

import app.callback.ResultCallback;

public class OrderCallbackAdapter implements ResultCallback {
    public final ResourceLoader.StatusCallback statusCallback;

    static {
        T9Yec.classesInit0(121);
    }

    /**
     * The ResourceLoader argument is not stored; only statusCallback is kept.
     */
    public OrderCallbackAdapter(ResourceLoader resourceLoader, ResourceLoader.StatusCallback statusCallback) {
        this.statusCallback = statusCallback;
    }

    @Override
    public native void deliver(AdLayout layout, AdResponse response);
}
