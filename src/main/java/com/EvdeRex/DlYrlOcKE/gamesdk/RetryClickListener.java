/*
 * A click listener carrying a PayManager, a ConfirmDialog, an AppConfig and an order id, each
 * fixed at construction; all click handling is in the native onClick.
 */
package com.EvdeRex.DlYrlOcKE.gamesdk;

import android.support.util.T9Yec;
import android.view.View;

public class RetryClickListener implements View.OnClickListener {
    public final PayManager manager;
    public final ConfirmDialog dialog;
    public final AppConfig config;
    public final String orderId;

    static {
        T9Yec.classesInit0(380);
    }

    public RetryClickListener(PayManager manager, ConfirmDialog dialog, AppConfig config, String orderId) {
        this.manager = manager;
        this.dialog = dialog;
        this.config = config;
        this.orderId = orderId;
    }

    @Override
    public native void onClick(View view);
}
