/*
 * addBottomView reuses a passed AdInstallView or makes a new one, attaches it only when it has no
 * parent, and refreshes its text and click listener on every call.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.clickable.AdInstallView;

/**
 * Shared parts of end cards.
 */
public class CardUtils {

    // Puts the card's bottom install bar (one per card) at the card's bottom edge.
    public static View addBottomView(Context context, boolean fullWidth, ViewGroup parent, AdModel adModel,
                                     View bottomView, AdWidgetClickListener listener) {
        // Any other kind of bottomView, or null, is replaced by a new AdInstallView.
        AdInstallView bar = bottomView instanceof AdInstallView ? (AdInstallView) bottomView : new AdInstallView(context);
        // A bar that is already attached keeps its style and place, so repeated calls add no
        // second bar.
        if (bar.getParent() == null) {
            bar.initStyle();
            // The height is 44dp, for example 132px at density 3, and the width fills the parent
            // only when fullWidth is set.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                    DensityUtils.dp2px(context, 44));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            parent.addView(bar, params);
        }
        bar.setText(adModel);
        bar.setOnAWClickListener(listener);
        return bar;
    }
}
