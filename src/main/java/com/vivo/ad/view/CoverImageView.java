package com.vivo.ad.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * The cover image of a video ad.
 */
public class CoverImageView extends TouchRecordView {

    public CoverImageView(Context context) {
        super(context, 0);
        setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
}
