// Stand-in for the billing SDK's pay-channel base (outside this project; the keep-list
// com/elmerex/ClassReferences names it, and com.pay.wrapper.PayChannel extends it). The billing
// core that drives channels is absent, so this only declares what a channel provides.
package com.event.model.base;

import android.app.Activity;
import android.content.Context;

import com.EvdeRex.DlYrlOcKE.gamesdk.AppConfig;

public abstract class Event {
    public abstract int getPayAttribute();

    public abstract boolean init(Context context);

    public abstract int getPayType();

    public abstract void pay(Activity activity, AppConfig config);

    public abstract String getFeeInfoFileName();

    /** Receives the pay config of one order. */
    public interface ConfigCallback {
        void onConfig(AppConfig config);
    }
}
