/*
 * A click listener that stores the MessageDialog passed to its constructor; onClick is native and
 * acts on that dialog.
 */
package com.EvdeRex.DlYrlOcKE.gamesdk;

import android.support.util.T9Yec;
import android.view.View;

public class ContentClickListener implements View.OnClickListener {
    public final MessageDialog dialog;

    static {
        T9Yec.classesInit0(55);
    }

    public ContentClickListener(MessageDialog messageDialog) {
        this.dialog = messageDialog;
    }

    @Override
    public native void onClick(View view);
}
