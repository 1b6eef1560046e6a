/*
 * Click listener holding a fixed PrivacyPageView; its onClick is declared native, so the handling
 * of each click runs outside the Java source.
 */
package com.EvdeRex.WSlLmBa.OBkiM.widget;

import android.support.util.T9Yec;
import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    public final PrivacyPageView privacyPage;

    static {
        T9Yec.classes2Init0(241);
    }

    public CloseClickListener(PrivacyPageView privacyPage) {
        this.privacyPage = privacyPage;
    }

    @Override
    public native void onClick(View v);
}
