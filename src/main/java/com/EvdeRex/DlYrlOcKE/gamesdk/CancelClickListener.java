/*
 * A click listener that holds a final reference to its MessageDialog; the native onClick handles
 * every click.
 */
package com.EvdeRex.DlYrlOcKE.gamesdk;

import android.support.util.T9Yec;
import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final MessageDialog dialog;

    static {
        T9Yec.classesInit0(353);
    }

    public CancelClickListener(MessageDialog messageDialog) {
        this.dialog = messageDialog;
    }

    @Override
    public native void onClick(View view);
}
