/*
 * Shows the ad's title in a TextView, followed by a middle-dot separator and the app name when the
 * extra info gives a non-empty one.
 */
package com.vivo.mobilead.unified.base.render.view;

import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/**
 * The template's ad info line: the ad's title and its app's name.
 */
public class InfoComponent extends ViewBase {
    private final TextView textView;

    public InfoComponent(VafContext context) {
        super(context);
        textView = new TextView(context.getContext());
    }

    public void bindAd(AdModel adModel) {
        // A null ad leaves the previous text in place.
        if (adModel == null) {
            return;
        }
        String appName = adModel.getExtraInfo() == null ? null : adModel.getExtraInfo().getName();
        // Title X with app name Y shows "X · Y"; with no extra info or an empty name it shows just
        // X.
        textView.setText(appName == null || appName.isEmpty() ? adModel.getTitle() : adModel.getTitle() + " · " + appName);
    }

    @Override
    public View getNativeView() {
        return textView;
    }
}
