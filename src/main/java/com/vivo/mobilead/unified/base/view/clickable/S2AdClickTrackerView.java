/*
 * Touch-recording container that turns each click into a widget-sourced AdClickArea flagged true.
 * It adds NativeManager's jump handling and area for the clicked view, reports the record and
 * forwards it to the listener. Failures inside the try only leave the record empty or partly
 * unreported; they never block the listener.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.TouchRecordContainer;
import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.ClickReporter;

import crypto.ByteStringDecoder;
import crypto.StringDecoder;

public class S2AdClickTrackerView extends TouchRecordContainer implements S2View {
    private String hintText;
    private String titleText;
    private String descriptionText;

    public S2AdClickTrackerView(Context context) {
        super(context);
        this.hintText = ByteStringDecoder.decode(new byte[]{32}, 17);
        this.titleText = StringDecoder.decrypt(new byte[]{}, 46);
        this.descriptionText = ByteStringDecoder.decode(new byte[]{-35}, 232);
    }

    @Override
    public void onClick(View v) {
        // Empty fallback passed to the listener if create or a NativeManager call throws.
        AdClickArea adClickArea = new AdClickArea();
        try {
            // Passes true as the fifth argument, where most touch-record views here pass false.
            adClickArea = AdClickArea.create(this.rawTouchX, this.rawTouchY, this.touchX, this.touchY, true, ClickSource.WIDGET).setHandlerJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
            ClickReporter.report(v, adClickArea);
        } catch (Exception unused) {
        }
        // Reached after both success and a caught Exception; an Error is not caught and skips this
        // step.
        AdWidgetClickListener adWidgetClickListener = this.clickListener;
        if (adWidgetClickListener != null) {
            adWidgetClickListener.onClick(v, adClickArea);
        }
    }
}
