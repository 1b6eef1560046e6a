/*
 * A click listener that captures a MessageDialog, two LinearLayouts and two integers when it is
 * constructed. All five are final, so one instance always acts on the same layouts and values.
 * onClick is native and reads these fields.
 */
package com.EvdeRex.DlYrlOcKE.gamesdk;

import android.support.util.T9Yec;
import android.view.View;
import android.widget.LinearLayout;

public class LayoutAnimListener implements View.OnClickListener {
    public final MessageDialog dialog;
    public final LinearLayout layout;
    public final int startHeight;
    public final LinearLayout otherLayout;
    public final int endHeight;

    static {
        T9Yec.classesInit0(71);
    }

    /**
     * Arguments map by position: i goes to startHeight, linearLayout2 to otherLayout and i2 to
     * endHeight, so swapping arguments silently swaps the values.
     */
    public LayoutAnimListener(MessageDialog messageDialog, LinearLayout linearLayout, int i, LinearLayout linearLayout2, int i2) {
        this.dialog = messageDialog;
        this.layout = linearLayout;
        this.startHeight = i;
        this.otherLayout = linearLayout2;
        this.endHeight = i2;
    }

    @Override
    public native void onClick(View view);
}
