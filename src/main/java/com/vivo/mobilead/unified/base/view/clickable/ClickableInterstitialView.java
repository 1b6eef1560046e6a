/*
 * Interstitial layout that keeps its own touch coordinates and click listener and registers itself
 * as its own click handler. The order matters: onTouchEvent records the ACTION_UP position before
 * the parent handles the event, and the click the parent then delivers reaches onClick. onClick
 * therefore reads the position of the same gesture, builds a widget AdClickArea with
 * NativeManager's area and jump handling, reports it and passes it to the listener.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.view.TouchRecordLayout;
import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.ClickReporter;

import crypto.ByteStringDecoder;
import crypto.StringDecoder;

public class ClickableInterstitialView extends TouchRecordLayout implements S8View {
    /**
     * These private fields hide any same-named fields in TouchRecordLayout; this class reads and
     * writes only its own copies.
     */
    private int touchX;
    private int touchY;
    private int rawTouchX;
    private int rawTouchY;
    private AdWidgetClickListener clickListener;
    private String hintText;
    private String footerText;
    private String actionText;

    public ClickableInterstitialView(Context context) {
        super(context);
        // All four stay 0 until the first ACTION_UP, so a click fired without a touch, such as
        // performClick from code, reports (0, 0).
        this.touchX = 0;
        this.touchY = 0;
        this.rawTouchX = 0;
        this.rawTouchY = 0;
        this.hintText = StringDecoder.decrypt(new byte[]{}, 161);
        this.footerText = ByteStringDecoder.decode(new byte[]{27}, 40);
        this.actionText = ByteStringDecoder.decode(new byte[]{-47}, 228);
        // Makes taps on the layout itself reach onClick without any caller having to register a
        // handler.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Stays empty if building the record throws; the listener still receives it.
        AdClickArea adClickArea = new AdClickArea();
        try {
            adClickArea = AdClickArea.create(this.rawTouchX, this.rawTouchY, this.touchX, this.touchY, false, ClickSource.WIDGET).setArea(NativeManager.getInstance().getArea(v)).setHandlerJump(NativeManager.getInstance().handlerJump(v));
            ClickReporter.report(v, adClickArea);
        } catch (Exception unused) {
        }
        AdWidgetClickListener adWidgetClickListener = this.clickListener;
        if (adWidgetClickListener != null) {
            adWidgetClickListener.onClick(v, adClickArea);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Raw values are screen-based and the others are relative to this view, both truncated to
        // int. For example, with no transforms, a tap at screen (500.7, 900) on a view placed at
        // (100, 300) stores raw 500/900 and local 400/600.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            this.rawTouchX = (int) motionEvent.getRawX();
            this.rawTouchY = (int) motionEvent.getRawY();
            this.touchX = (int) motionEvent.getX();
            this.touchY = (int) motionEvent.getY();
        }
        // The parent still gets every event, so click dispatch and the return value follow its
        // normal handling.
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Stores the listener read by onClick; passing null means clicks are only reported.
     */
    @Override
    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.clickListener = listener;
    }
}
