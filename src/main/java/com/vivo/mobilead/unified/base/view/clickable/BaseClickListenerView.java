/*
 * Clickable base view whose onClick does nothing until a click listener is set. With a listener
 * set, it runs beforeClick on the current click state and builds an AdClickArea flagged true, with
 * fixed extras, the native area and the jump handling. It then reports that record and always
 * notifies the listener.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.unified.base.view.BaseClickableView;
import com.vivo.mobilead.util.ClickReporter;

import crypto.ByteStringDecoder;

public class BaseClickListenerView extends BaseClickableView implements S2View {
    private String hintText;
    private String titleText;
    private String descriptionText;

    /**
     * Each constructor funnels into the three-argument one, so the fields are set in one place;
     * this one supplies null attributes and style 0.
     */
    public BaseClickListenerView(Context context) {
        this(context, null);
    }

    public BaseClickListenerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BaseClickListenerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.hintText = ByteStringDecoder.decode(new byte[]{-50}, 255);
        this.titleText = ByteStringDecoder.decode(new byte[]{-2}, 202);
        this.descriptionText = ByteStringDecoder.decode(new byte[]{84}, 97);
    }

    @Override
    public void onClick(View view) {
        // The listener check comes first, so beforeClick and reporting are skipped entirely when
        // nothing listens.
        if (this.clickListener != null) {
            beforeClick(this.clickState);
            AdClickArea adClickArea = new AdClickArea();
            try {
                // The extras are constants (int 1, doubles -1.0), not measured values. Unlike most
                // views here, the area is set before the jump handling.
                adClickArea = AdClickArea.create(this.rawTouchX, this.rawTouchY, this.touchX, this.touchY, true, ClickSource.WIDGET).setIntExtra(1).setDoubleExtra(-1.0d).setDoubleExtra(-1.0d).setArea(NativeManager.getInstance().getArea(view)).setHandlerJump(NativeManager.getInstance().handlerJump(view));
                ClickReporter.report(view, adClickArea);
            } catch (Throwable unused) {
            }
            // Called even when the try block threw; in that case the empty AdClickArea from above
            // is passed.
            this.clickListener.onClick(view, adClickArea);
        }
    }
}
