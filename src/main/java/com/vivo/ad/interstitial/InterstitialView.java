/*
 * Fills the interstitial frame with a clickable container holding a vertical
 * title-over-description stack, then writes the ad's text into it. initContent must run before
 * initViews, because initViews writes into the TextViews that initContent creates. Every
 * constructor argument is passed straight to BaseInterstitialView.
 */
package com.vivo.ad.interstitial;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdExtraInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.loader.AdLoader;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.clickable.ClickableInterstitialView;

/**
 * The interstitial card: the clickable ad container with the ad's title and description inside the
 * frame's centred content.
 */
public class InterstitialView extends BaseInterstitialView {

    public InterstitialView(Context context, AdModel model, AdExtraInfo adExtraInfo, InterstitialConfig config,
                            String posId, AdWidgetClickListener widgetClickListener, AdLoader adLoader, int adType) {
        super(context, model, adExtraInfo, config, posId, widgetClickListener, adLoader, adType);
    }

    @Override
    public void initContent() {
        // Taps on the container are delivered to the widgetClickListener that the constructor
        // passed to the base class.
        adContainer = new ClickableInterstitialView(getContext());
        adContainer.setOnADWidgetClickListener(widgetClickListener);
        LinearLayout texts = new LinearLayout(getContext());
        texts.setOrientation(LinearLayout.VERTICAL);
        titleText = new TextView(getContext());
        descriptionText = new TextView(getContext());
        texts.addView(titleText);
        texts.addView(descriptionText);
        adContainer.addView(texts);
        // Full width, with height wrapping the two text lines.
        contentLayout.addView(adContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Does nothing without a model. The description is written only when the ad has an appInfo
     * object; otherwise that TextView keeps whatever it held.
     */
    @Override
    public void initViews() {
        if (adModel == null) {
            return;
        }
        // The title comes from the ad itself, not from its appInfo, even though AdExtraInfo has
        // its own title field.
        titleText.setText(adModel.getTitle());
        AdExtraInfo extraInfo = adModel.getExtraInfo();
        if (extraInfo != null) {
            descriptionText.setText(extraInfo.getDescription());
        }
    }
}
