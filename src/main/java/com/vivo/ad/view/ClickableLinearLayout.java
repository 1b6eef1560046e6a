/*
 * A LinearLayout base for ad views that notes where the last touch was lifted, both on the screen
 * and inside this view. A subclass's onClick reads those points to build its click. The layout
 * registers itself as its own click listener, and the ad listener is stored for subclasses to
 * call.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

/**
 * A linear layout of an ad that keeps where its last touch came up for the click it turns into.
 */
public abstract class ClickableLinearLayout extends LinearLayout implements View.OnClickListener {
    protected int rawTouchX;
    protected int rawTouchY;
    protected int touchX;
    protected int touchY;
    protected AdWidgetClickListener adWidgetClickListener;

    public ClickableLinearLayout(Context context) {
        super(context);
        // Registering itself means every tap on the layout's own area reaches the subclass's
        // onClick.
        setOnClickListener(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Recording happens in dispatch, before the children see the event, so the points are
        // noted even when a child takes the tap. The framework delivers a click after ACTION_UP,
        // so onClick reads this tap's points. Before the first lift they are all 0.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawTouchX = (int) event.getRawX();
            rawTouchY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.adWidgetClickListener = listener;
    }
}
