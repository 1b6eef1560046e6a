/*
 * Touch-recording view that, on click, builds a widget-sourced AdClickArea from the coordinates
 * held by its parent class. It adds NativeManager's jump handling and area for the clicked view,
 * reports the record and passes it to the listener. Failures in building or reporting never stop
 * the listener call.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.TouchRecordView;
import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.ClickReporter;

import crypto.ByteStringDecoder;
import crypto.StringDecoder;

public class AdClickTrackerView extends TouchRecordView implements S3View {
    private String labelText;
    private String titleText;
    private String descriptionText;

    public AdClickTrackerView(Context context, int i) {
        super(context, i);
        this.labelText = ByteStringDecoder.decode(new byte[]{-110}, 161);
        this.titleText = StringDecoder.decrypt(new byte[]{}, 188);
        this.descriptionText = StringDecoder.decrypt(new byte[]{}, 90);
    }

    @Override
    public void onClick(View v) {
        // Empty fallback record, passed on unchanged if AdClickArea.create or either NativeManager
        // lookup throws.
        AdClickArea adClickArea = new AdClickArea();
        try {
            adClickArea = AdClickArea.create(this.rawTouchX, this.rawTouchY, this.touchX, this.touchY, false, ClickSource.WIDGET).setHandlerJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
            ClickReporter.report(v, adClickArea);
        } catch (Throwable unused) {
        }
        // Reached on every click; the listener is copied to a local before the null check and the
        // call.
        AdWidgetClickListener adWidgetClickListener = this.clickListener;
        if (adWidgetClickListener != null) {
            adWidgetClickListener.onClick(v, adClickArea);
        }
    }
}
