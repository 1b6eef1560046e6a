package com.vivo.ad.view;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickLayout;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.ClickReporter;

/**
 * The root layout an ad widget is built in. With a listener set, a tap on its background is an
 * ad click: reported once and passed to the listener with the tap's points.
 */
public class BaseAdWidgetView extends TouchRecordLayout implements AdWidgetClickLayout {

    public BaseAdWidgetView(Context context) {
        super(context);
        setClickable(false);
    }

    @Override
    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        super.setOnADWidgetClickListener(listener);
        setClickable(listener != null);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            AdClickArea area = AdClickArea.create(rawTouchX, rawTouchY, touchX, touchY, false,
                    ClickSource.BACKGROUND).setView(v);
            ClickReporter.report(v, area);
            clickListener.onClick(v, area);
        }
    }
}
