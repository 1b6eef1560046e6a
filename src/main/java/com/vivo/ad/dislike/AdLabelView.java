/*
 * Builds a small styled text label through AdLabelBuilder, which carries both the text and what a
 * tap needs. A label built with an ad model opens a new DislikeDialog on each tap and passes on
 * the builder's context, source, and show and dismiss listeners. A label built from text alone has
 * no model, so taps on it do nothing.
 */
package com.vivo.ad.dislike;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.util.DensityUtils;

/**
 * The small "ad" label in an ad's corner; a tap on it opens the dislike dialog for the ad.
 */
public class AdLabelView extends TextView implements View.OnClickListener {
    private AdLabelBuilder builder;

    private AdLabelView(Context context) {
        super(context);
        // Fixed style: 10dip white text centred on a 40%-opaque black background, with 3dp of
        // padding on the left and right only.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        setTextColor(Color.WHITE);
        setBackgroundColor(0x66000000);
        setGravity(Gravity.CENTER);
        int padding = DensityUtils.dp2px(context, 3);
        setPadding(padding, 0, padding, 0);
        setOnClickListener(this);
    }

    public void update(AdLabelBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        // The dialog is made with the builder's context, not the view's own, and a fresh dialog is
        // built for every tap.
        if (builder != null && builder.adModel != null) {
            new DislikeDialog.Builder(builder.context)
                    .setAdModel(builder.adModel)
                    .setSource(builder.source)
                    .setOnShowListener(builder.showListener)
                    .setOnDismissListener(builder.dismissListener)
                    .show();
        }
    }

    public static class AdLabelBuilder {
        private final Context context;
        private final AdModel adModel;
        private final String source;
        private final String text;
        private DialogInterface.OnShowListener showListener;
        private DialogInterface.OnDismissListener dismissListener;

        public AdLabelBuilder(Context context, AdModel adModel, String source) {
            this.context = context;
            this.adModel = adModel;
            this.source = source;
            // Labels built from a model always read "AD", whatever the ad carries.
            this.text = "AD";
        }

        // A label with the given text and no dislike behind it (the custom icon is not shown).
        public AdLabelBuilder(Context context, String adText, String customText, String customIcon) {
            this.context = context;
            this.adModel = null;
            this.source = null;
            // Null parts count as empty, so adText "AD" with customText null gives "AD", and both
            // null give an empty label.
            this.text = (adText == null ? "" : adText) + (customText == null ? "" : customText);
        }

        public AdLabelBuilder setOnShowListener(DialogInterface.OnShowListener listener) {
            this.showListener = listener;
            return this;
        }

        public AdLabelBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public AdLabelView build() {
            AdLabelView view = new AdLabelView(context);
            view.setText(text);
            // The builder itself is kept, so listeners set on it after build still reach later
            // taps.
            view.update(this);
            return view;
        }
    }
}
