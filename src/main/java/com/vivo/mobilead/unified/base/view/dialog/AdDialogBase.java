package com.vivo.mobilead.unified.base.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.vivo.mobilead.unified.base.view.dialog.listener.ActionListener;

/**
 * A dialog about an ad (the item it shows is T): its actions go to the action listener.
 */
public abstract class AdDialogBase<T> extends Dialog {
    protected T item;
    protected ActionListener actionListener;

    public AdDialogBase(Context context) {
        super(context);
    }

    public void setAdModel(T item) {
        this.item = item;
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
    }

    public void setShowListener(DialogInterface.OnShowListener listener) {
        setOnShowListener(listener);
    }
}
