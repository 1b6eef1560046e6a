/*
 * A click listener holding a PayManager, an AppConfig and a ConfirmDialog; the native onClick uses
 * them when the view is clicked.
 */
package com.EvdeRex.DlYrlOcKE.gamesdk;

import android.support.util.T9Yec;
import android.view.View;

public class ChargeClickListener implements View.OnClickListener {
    public final PayManager manager;
    public final AppConfig config;
    public final ConfirmDialog dialog;

    static {
        T9Yec.classesInit0(59);
    }

    /**
     * The constructor takes config before dialog, the reverse of the order OrderClickListener
     * uses.
     */
    public ChargeClickListener(PayManager manager, AppConfig config, ConfirmDialog dialog) {
        this.manager = manager;
        this.config = config;
        this.dialog = dialog;
    }

    @Override
    public native void onClick(View view);
}
