package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.ClickReporter;

/**
 * An image widget of an ad that keeps where its last touch came up (screen and view coordinates)
 * for the click it turns into: by default one reported click for the listener.
 */
public abstract class TouchRecordView extends ImageView implements View.OnClickListener {
    protected int rawTouchX;
    protected int rawTouchY;
    protected int touchX;
    protected int touchY;
    protected AdWidgetClickListener clickListener;

    // The style picks among the SDK's layouts; this widget draws the same in each.
    public TouchRecordView(Context context, int style) {
        super(context);
        setOnClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawTouchX = (int) event.getRawX();
            rawTouchY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        AdClickArea area = AdClickArea.create(rawTouchX, rawTouchY, touchX, touchY, false, ClickSource.NORMAL).setView(v);
        ClickReporter.report(v, area);
        if (clickListener != null) {
            clickListener.onClick(v, area);
        }
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.clickListener = listener;
    }
}
