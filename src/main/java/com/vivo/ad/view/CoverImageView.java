package com.vivo.ad.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.util.ClickReporter;

/**
 * The cover image of a video ad; a tap on it is one reported click for the listener.
 */
public class CoverImageView extends TouchRecordView {

    public CoverImageView(Context context) {
        super(context, 0);
        setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void onClick(View v) {
        AdClickArea area = AdClickArea.create(rawTouchX, rawTouchY, touchX, touchY, false, ClickSource.NORMAL).setView(v);
        ClickReporter.report(v, area);
        if (clickListener != null) {
            clickListener.onClick(v, area);
        }
    }
}
