/*
 * Touch-recording view that reports each click as a widget-sourced AdClickArea. It builds the
 * record from the coordinates its parent stored, adds NativeManager's jump handling and area for
 * the clicked view, and then passes it to the listener. Exceptions while building or reporting are
 * swallowed, so the listener is still called.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.TouchRecordView;
import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.ClickReporter;

import crypto.ByteStringDecoder;
import crypto.StringDecoder;

public class ClickTrackingViewWithEvent extends TouchRecordView implements S8View {
    private String hintText;
    private String footerText;
    private String actionText;

    public ClickTrackingViewWithEvent(Context context, int i) {
        super(context, i);
        this.hintText = ByteStringDecoder.decode(new byte[]{117}, 68);
        this.footerText = StringDecoder.decrypt(new byte[]{}, 138);
        this.actionText = ByteStringDecoder.decode(new byte[]{32}, 21);
    }

    @Override
    public void onClick(View v) {
        // Fallback value; it stays empty if create or a NativeManager call throws before the
        // assignment completes.
        AdClickArea adClickArea = new AdClickArea();
        try {
            adClickArea = AdClickArea.create(this.rawTouchX, this.rawTouchY, this.touchX, this.touchY, false, ClickSource.WIDGET).setHandlerJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
            ClickReporter.report(v, adClickArea);
        } catch (Exception unused) {
        }
        // With no listener set, the click is only reported.
        AdWidgetClickListener adWidgetClickListener = this.clickListener;
        if (adWidgetClickListener != null) {
            adWidgetClickListener.onClick(v, adClickArea);
        }
    }
}
