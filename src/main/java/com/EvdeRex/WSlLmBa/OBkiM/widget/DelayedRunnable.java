/*
 * Runnable holding one PermissionPromptView; run is declared native, so whatever it does to that
 * view happens outside Java.
 */
package com.EvdeRex.WSlLmBa.OBkiM.widget;

import android.support.util.T9Yec;

public class DelayedRunnable implements Runnable {

    public final PermissionPromptView promptView;

    static {
        T9Yec.classes2Init0(492);
    }

    public DelayedRunnable(PermissionPromptView promptView) {
        this.promptView = promptView;
    }

    @Override
    public native void run();
}
