/*
 * Click listener holding one PermissionPromptView; its native onClick handles each click on that
 * prompt outside the Java source.
 */
package com.EvdeRex.WSlLmBa.OBkiM.widget;

import android.support.util.T9Yec;
import android.view.View;

public class PermissionClickListener implements View.OnClickListener {
    public final PermissionPromptView promptView;

    static {
        T9Yec.classes2Init0(206);
    }

    public PermissionClickListener(PermissionPromptView promptView) {
        this.promptView = promptView;
    }

    @Override
    public native void onClick(View v);
}
