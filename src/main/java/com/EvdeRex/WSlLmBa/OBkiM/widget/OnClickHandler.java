/*
 * Final click listener bound to one PermissionPromptView; onClick is final and native, so
 * subclasses cannot change how a click reaches the prompt.
 */
package com.EvdeRex.WSlLmBa.OBkiM.widget;

import android.support.util.T9Yec;
import android.view.View;

public final class OnClickHandler implements View.OnClickListener {
    public final PermissionPromptView promptView;

    static {
        T9Yec.classes2Init0(91);
    }

    public OnClickHandler(PermissionPromptView promptView) {
        this.promptView = promptView;
    }

    @Override
    public final native void onClick(View v);

}
