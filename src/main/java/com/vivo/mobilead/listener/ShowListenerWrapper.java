/*
 * Forwards onShow to the wrapped listener. A null listener makes a show do nothing, so the wrapper
 * can always be set.
 */
package com.vivo.mobilead.listener;

import android.content.DialogInterface;

/**
 * Passes a dialog's show to the caller's listener, if any.
 */
public class ShowListenerWrapper<T extends DialogInterface.OnShowListener> implements DialogInterface.OnShowListener {
    private final T listener;

    public ShowListenerWrapper(T listener) {
        this.listener = listener;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        T target = listener;
        if (target != null) {
            target.onShow(dialog);
        }
    }
}
