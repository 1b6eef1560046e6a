/*
 * Forwards onDismiss to the wrapped listener. A null listener makes a dismiss do nothing, so the
 * wrapper can always be set.
 */
package com.vivo.mobilead.listener;

import android.content.DialogInterface;

/**
 * Passes a dialog's dismiss to the caller's listener, if any.
 */
public class DismissListenerWrapper<T extends DialogInterface.OnDismissListener> implements DialogInterface.OnDismissListener {
    private final T listener;

    public DismissListenerWrapper(T listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        T target = listener;
        if (target != null) {
            target.onDismiss(dialog);
        }
    }
}
