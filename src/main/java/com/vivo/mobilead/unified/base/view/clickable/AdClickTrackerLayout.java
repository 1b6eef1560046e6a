/*
 * Turns a click on a touch-recording layout into an ad click record. onClick packs the touch
 * coordinates that the parent class stored into an AdClickArea tagged as a widget click and
 * attaches the clicked view. It then reports the record and hands it to the listener, if one is
 * set.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.TouchRecordLayout;
import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.ClickReporter;

import crypto.ByteStringDecoder;
import crypto.StringDecoder;

public class AdClickTrackerLayout extends TouchRecordLayout implements S8View {
    private String hintText;
    private String footerText;
    private String actionText;

    public AdClickTrackerLayout(Context context) {
        super(context);
        this.hintText = StringDecoder.decrypt(new byte[]{}, 192);
        this.footerText = StringDecoder.decrypt(new byte[]{}, 183);
        this.actionText = ByteStringDecoder.decode(new byte[]{22}, 35);
    }

    /**
     * Nothing here is wrapped in try/catch, so if create or report throws, the exception leaves
     * onClick and the listener is never called.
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
