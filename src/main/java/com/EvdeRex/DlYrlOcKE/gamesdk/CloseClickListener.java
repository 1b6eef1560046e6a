/*
 * A click listener that holds the MessageDialog it was built for; what a click does is decided in
 * the native onClick.
 */
package com.EvdeRex.DlYrlOcKE.gamesdk;

import android.support.util.T9Yec;
import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    public final MessageDialog dialog;

    static {
        T9Yec.classesInit0(5);
    }

    public CloseClickListener(MessageDialog messageDialog) {
        this.dialog = messageDialog;
    }

    @Override
    public native void onClick(View view);
}
