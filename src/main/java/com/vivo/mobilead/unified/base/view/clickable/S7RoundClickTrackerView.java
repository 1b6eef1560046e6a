/*
 * Rounded touch-recording view typed as S7View whose onClick builds a widget-sourced AdClickArea
 * from the coordinates held by the parent. It attaches the clicked view, reports the record and
 * passes it to the listener when one is set.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.RoundTouchRecordView;
import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.ClickReporter;

import crypto.ByteStringDecoder;

public class S7RoundClickTrackerView extends RoundTouchRecordView implements S7View {
    private String hintText;
    private String titleText;
    private String descriptionText;

    public S7RoundClickTrackerView(Context context, int i) {
        super(context, i);
        this.hintText = ByteStringDecoder.decode(new byte[]{100}, 85);
        this.titleText = ByteStringDecoder.decode(new byte[]{33}, 21);
        this.descriptionText = ByteStringDecoder.decode(new byte[]{39}, 18);
    }

    /**
     * Unguarded: if create or report throws, the exception leaves onClick and the listener is
     * skipped.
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
