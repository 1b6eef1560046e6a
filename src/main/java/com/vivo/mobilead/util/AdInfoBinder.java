package com.vivo.mobilead.util;

import android.content.Context;
import android.widget.TextView;

import com.vivo.ad.endcard.EndingCardStyle;
import com.vivo.ad.endcard.EndingCardView;
import com.vivo.ad.model.AdExtraInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.view.clickable.AdInstallView;

/**
 * Fills an end card from its ad: title, description (or the default one), score and downloads
 * (shown only when the ad has a score), app size, the install button, and in landscape the five
 * elements.
 */
public class AdInfoBinder {

    public static void bind(Context context, AdModel adModel, TextView titleView, String source,
                            AdInstallView installView, EndingCardView card, EndingCardStyle.Layout layout,
                            int style) {
        if (adModel == null) {
            return;
        }
        titleView.setText(adModel.getTitle());
        AdExtraInfo info = adModel.getExtraInfo();
        if (info != null && info.getDescription() != null && !info.getDescription().isEmpty()) {
            card.setDesc(info.getDescription());
        } else {
            card.setDefaultDesc();
        }
        boolean hasScore = info != null && info.getScore() > 0;
        card.setScoreState(hasScore);
        if (hasScore) {
            card.setScore(info.getScore());
            card.setDownloadCount(info.getDownloadCount());
        }
        if (info != null && info.getAppSize() > 0) {
            card.setAppSize(info.getAppSize());
        }
        installView.setText(adModel);
        if (layout == EndingCardStyle.Layout.LANDSCAPE) {
            card.bindFiveElement(adModel, source);
        }
    }
}
