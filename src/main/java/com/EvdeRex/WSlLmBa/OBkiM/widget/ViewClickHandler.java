/*
 * Final click listener tied to one PrivacyPageView; onClick is final and native, so neither
 * subclassing nor Java code sets what a click does.
 */
package com.EvdeRex.WSlLmBa.OBkiM.widget;

import android.support.util.T9Yec;
import android.view.View;

public final class ViewClickHandler implements View.OnClickListener {
    public final PrivacyPageView privacyPage;

    static {
        T9Yec.classes2Init0(238);
    }

    public ViewClickHandler(PrivacyPageView privacyPage) {
        this.privacyPage = privacyPage;
    }

    @Override
    public final native void onClick(View v);
}
