/*
 * A click listener holding a MessageDialog, two LinearLayouts and two integers, all final and set
 * once. Its shape matches the other five-field listener, but its native onClick is separate and
 * can act differently.
 */
package com.EvdeRex.DlYrlOcKE.gamesdk;

import android.support.util.T9Yec;
import android.view.View;
import android.widget.LinearLayout;

public class ButtonLayoutClickListener implements View.OnClickListener {
    public final MessageDialog dialog;
    public final LinearLayout layout;
    public final int startHeight;
    public final LinearLayout otherLayout;
    public final int endHeight;

    static {
        T9Yec.classesInit0(152);
    }

    /**
     * Parameter order matters: the first int becomes startHeight and the second endHeight, with
     * otherLayout taken from the second LinearLayout.
     */
    public ButtonLayoutClickListener(MessageDialog messageDialog, LinearLayout linearLayout, int i, LinearLayout linearLayout2, int i2) {
        this.dialog = messageDialog;
        this.layout = linearLayout;
        this.startHeight = i;
        this.otherLayout = linearLayout2;
        this.endHeight = i2;
    }

    @Override
    public native void onClick(View view);
}
