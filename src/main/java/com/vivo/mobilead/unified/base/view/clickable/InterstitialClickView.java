/*
 * Interstitial touch-recording layout whose onClick builds a widget-sourced AdClickArea from the
 * touch coordinates held by its parent class. It attaches the clicked view, reports the record and
 * passes it to the listener when one is set.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.TouchRecordLayout;
import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.ClickReporter;

import crypto.ByteStringDecoder;
import crypto.StringDecoder;

public class InterstitialClickView extends TouchRecordLayout implements S7View {
    private String hintText;
    private String titleText;
    private String descriptionText;

    public InterstitialClickView(Context context) {
        super(context);
        this.hintText = ByteStringDecoder.decode(new byte[]{57}, 8);
        this.titleText = StringDecoder.decrypt(new byte[]{}, 244);
        this.descriptionText = ByteStringDecoder.decode(new byte[]{-116}, 185);
    }

    /**
     * Nothing here is caught, so an exception from create or report leaves onClick before the
     * listener is reached.
     */
    @Override
    public void onClick(View v) {
        AdClickArea adClickArea = AdClickArea.create(this.rawTouchX, this.rawTouchY, this.touchX, this.touchY, false, ClickSource.WIDGET).setView(v);
        ClickReporter.report(v, adClickArea);
        AdWidgetClickListener adWidgetClickListener = this.clickListener;
        if (adWidgetClickListener != null) {
            adWidgetClickListener.onClick(v, adClickArea);
        }
    }
}
