/*
 * A click listener bundling a PayManager, a ConfirmDialog, an AppConfig and an order id, all final
 * and set once in the constructor; the native onClick acts on them when clicked.
 */
package com.EvdeRex.DlYrlOcKE.gamesdk;

import android.support.util.T9Yec;
import android.view.View;

public class OrderClickListener implements View.OnClickListener {
    public final PayManager manager;
    public final ConfirmDialog dialog;
    public final AppConfig config;
    public final String orderId;

    static {
        T9Yec.classesInit0(418);
    }

    public OrderClickListener(PayManager manager, ConfirmDialog dialog, AppConfig config, String orderId) {
        this.manager = manager;
        this.dialog = dialog;
        this.config = config;
        this.orderId = orderId;
    }

    @Override
    public native void onClick(View view);
}
