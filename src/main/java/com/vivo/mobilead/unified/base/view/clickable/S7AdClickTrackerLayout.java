/*
 * Touch-recording layout typed as S7View that, on click, builds a widget-sourced AdClickArea from
 * the coordinates its parent stored. It attaches the clicked view, reports the record and hands it
 * to the listener when one is set.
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

public class S7AdClickTrackerLayout extends TouchRecordLayout implements S7View {
    private String titleText;
    private String descriptionText;
    private String footerText;

    public S7AdClickTrackerLayout(Context context) {
        super(context);
        this.titleText = ByteStringDecoder.decode(new byte[]{-19}, 217);
        this.descriptionText = StringDecoder.decrypt(new byte[]{}, 94);
        this.footerText = StringDecoder.decrypt(new byte[]{}, 110);
    }

    /**
     * Has no try/catch, so an exception from create or report leaves onClick and the listener is
     * not called.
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
