/*
 * A click listener tied to one MessageDialog, fixed at construction; the native onClick carries
 * out the response to a click.
 */
package com.EvdeRex.DlYrlOcKE.gamesdk;

import android.support.util.T9Yec;
import android.view.View;

public class ButtonClickListener implements View.OnClickListener {
    public final MessageDialog dialog;

    static {
        T9Yec.classesInit0(104);
    }

    public ButtonClickListener(MessageDialog messageDialog) {
        this.dialog = messageDialog;
    }

    @Override
    public native void onClick(View view);
}
