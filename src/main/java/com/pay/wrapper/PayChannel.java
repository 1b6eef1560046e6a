package com.pay.wrapper;

import android.app.Activity;
import android.content.Context;
import android.support.util.T9Yec;
import android.view.View;

import com.event.model.base.Event;
import com.EvdeRex.DlYrlOcKE.gamesdk.AppConfig;
import com.EvdeRex.DlYrlOcKE.gamesdk.MessageDialog;
import com.game.platform.gamesdk.PageStore;

/**
 * Payment channel built on Event. Every overridden member is native, so only the constants, the
 * field and the nested listener classes are fixed on the Java side.
 */
public class PayChannel extends Event {
    public static final int PAY_TYPE = 13;
    public static final int PAY_ATTRIBUTE = 2;
    /**
     * This is null, not an empty name, so any code reading it must handle null.
     */
    public static final String NO_FEE_INFO_FILE = null;
    private MessageDialog mPayRequest;

    static {
        // Runs once when the class is first initialized, before any static call or new instance
        // can reach the native members below.
        T9Yec.classesInit0(407);
    }

    /**
     * Public entry point. The result code is passed to the private native dispatcher unchanged.
     */
    public static void notifyPayResult(final AppConfig config, int result) {
        dispatchPayResult(config, result);
    }

    @Override
    public native int getPayAttribute();

    @Override
    public native boolean init(final Context context);

    @Override
    public native int getPayType();

    private native String getFeeInfo(AppConfig config, int feeId);

    @Override
    public native void pay(final Activity activity, final AppConfig config);

    private native boolean isPayable(MessageDialog dialog, final AppConfig config);

    private native boolean checkOrder(MessageDialog dialog, final AppConfig config);

    @Override
    public native String getFeeInfoFileName();

    private static native void dispatchPayResult(final AppConfig config, int result);

    /**
     * Keeps only the config, in a final field, so the value set in the constructor is visible to
     * whichever thread runs onClick.
     */
    public static class PayCancelClickListener implements View.OnClickListener {
        public final AppConfig config;

        static {
            T9Yec.classesInit0(46);
        }

        public PayCancelClickListener(final PayChannel channel, final AppConfig config) {
            this.config = config;
        }

        @Override
        public native void onClick(View v);
    }

    public static class PayClickListener implements View.OnClickListener {
        public final AppConfig config;

        static {
            T9Yec.classesInit0(269);
        }

        public PayClickListener(final PayChannel channel, final AppConfig config) {
            this.config = config;
        }

        @Override
        public native void onClick(View v);
    }

    /**
     * Holds the owning channel, so that channel stays reachable for as long as this listener is
     * registered.
     */
    public static class PayOwnerCallback implements PageStore.PageListener {
        public final PayChannel payChannel;

        static {
            T9Yec.classesInit0(144);
        }

        public PayOwnerCallback(final PayChannel payChannel) {
            this.payChannel = payChannel;
        }

        @Override
        public native void onPage(final AppConfig config);
    }

    public static class PayResultCallback implements Event.ConfigCallback {
        public final MessageDialog dialog;

        static {
            T9Yec.classesInit0(393);
        }

        public PayResultCallback(final PayChannel payChannel, MessageDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public native void onConfig(final AppConfig config);
    }

    public static class PayResultCallbackAlt implements Event.ConfigCallback {
        public final MessageDialog dialog;

        static {
            T9Yec.classesInit0(123);
        }

        public PayResultCallbackAlt(final PayChannel payChannel, MessageDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public native void onConfig(final AppConfig config);
    }
}
