package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickLayout;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.ClickReporter;

/**
 * The root layout an ad widget is built in. With a listener set, a tap on its background is an
 * ad click: reported once and passed to the listener with the tap's points.
 */
public class BaseAdWidgetView extends RelativeLayout implements AdWidgetClickLayout {
    private int rawTouchX;
    private int rawTouchY;
    private int touchX;
    private int touchY;

    public BaseAdWidgetView(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawTouchX = (int) event.getRawX();
            rawTouchY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void setOnADWidgetClickListener(final AdWidgetClickListener listener) {
        if (listener == null) {
            setOnClickListener(null);
            return;
        }
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdClickArea area = AdClickArea.create(rawTouchX, rawTouchY, touchX, touchY, false,
                        ClickSource.BACKGROUND).setView(v);
                ClickReporter.report(v, area);
                listener.onClick(v, area);
            }
        });
    }
}
