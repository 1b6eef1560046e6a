/*
 * A click listener that keeps one final MessageDialog reference; its native onClick does all the
 * work when the view is tapped.
 */
package com.EvdeRex.DlYrlOcKE.gamesdk;

import android.support.util.T9Yec;
import android.view.View;

public class ConfirmClickListener implements View.OnClickListener {
    public final MessageDialog dialog;

    static {
        T9Yec.classesInit0(151);
    }

    public ConfirmClickListener(MessageDialog messageDialog) {
        this.dialog = messageDialog;
    }

    @Override
    public native void onClick(View view);
}
