/*
 * Click listener holding one AdDialogView; onClick is native, so what a click does to the dialog
 * is not written in Java.
 */
package com.EvdeRex.WSlLmBa.OBkiM.widget;

import android.support.util.T9Yec;
import android.view.View;

public class WebClickListener implements View.OnClickListener {

    public final AdDialogView dialogView;

    static {
        T9Yec.classes2Init0(94);
    }

    public WebClickListener(AdDialogView dialogView) {
        this.dialogView = dialogView;
    }

    @Override
    public native void onClick(View v);
}
