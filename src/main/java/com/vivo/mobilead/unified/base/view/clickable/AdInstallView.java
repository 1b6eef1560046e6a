/*
 * Styles the end card's install button and sets its label from the ad. Each tap becomes one
 * AdClickArea, which is reported through ClickReporter and then passed to the listener. The
 * coordinates are the ones BaseClickableView.onTouchEvent kept at the last finger lift, which
 * arrives before the click.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.BaseClickableView;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.PackageUtils;

/**
 * The install button of an end card: reads "open" for an installed app, "install" for another app
 * ad and "view" for any other ad; a tap is one reported click for the listener.
 */
public class AdInstallView extends BaseClickableView {

    public AdInstallView(Context context) {
        super(context, null, 0);
    }

    public void initStyle() {
        GradientDrawable background = new GradientDrawable();
        // The 20 dp radius is converted to pixels for the screen density, e.g. 40 px at density
        // 2.0.
        background.setCornerRadius(DensityUtils.dp2px(getContext(), 20));
        background.setColor(Color.rgb(0x41, 0x6f, 0xfc));
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setGravity(Gravity.CENTER);
    }

    public void setText(AdModel adModel) {
        // Uses the same test as AdFlagUtil.isAppAd. Only when it passes is the ad's extra info
        // read for the package name, so the installed check relies on that info being present.
        if (!AdUtils.hasPrivacyPolicy(adModel)) {
            setText("view");
        } else if (PackageUtils.isInstalled(getContext(), adModel.getExtraInfo().getPackageName())) {
            setText("open");
        } else {
            setText("install");
        }
    }

    public void setOnAWClickListener(AdWidgetClickListener listener) {
        setOnADWidgetClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        AdClickArea area = AdClickArea.create(rawTouchX, rawTouchY, touchX, touchY, true, ClickSource.WIDGET).setView(v);
        // Reported before the listener runs, and reported even when no listener is set.
        ClickReporter.report(v, area);
        if (clickListener != null) {
            clickListener.onClick(v, area);
        }
    }
}
