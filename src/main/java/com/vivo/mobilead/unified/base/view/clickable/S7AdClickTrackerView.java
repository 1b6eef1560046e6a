/*
 * Touch-recording view typed as S7View that converts each click into a widget-sourced AdClickArea.
 * It builds the record from the coordinates its parent class recorded and attaches the clicked
 * view. It then reports the record and passes it to the listener if one is set.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.TouchRecordView;
import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.ClickReporter;

import crypto.ByteStringDecoder;
import crypto.StringDecoder;

public class S7AdClickTrackerView extends TouchRecordView implements S7View {
    private String hintText;
    private String titleText;
    private String descriptionText;

    public S7AdClickTrackerView(Context context, int i) {
        super(context, i);
        this.hintText = StringDecoder.decrypt(new byte[]{}, 61);
        this.titleText = ByteStringDecoder.decode(new byte[]{17}, 37);
        this.descriptionText = ByteStringDecoder.decode(new byte[]{93}, 104);
    }

    /**
     * Any exception from create or report leaves onClick uncaught, before the listener call.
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
