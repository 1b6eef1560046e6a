package com.vivo.ad.endcard;

import android.content.Context;

import com.vivo.mobilead.unified.base.view.clickable.IconImageView;

import java.io.File;

/**
 * The app icon of an end card, with rounded corners; a tap on it is an ad click.
 */
public class RoundedIconView extends IconImageView {

    public RoundedIconView(Context context, int radiusDp) {
        super(context, radiusDp);
    }

    public void loadIcon(byte[] bytes, File file) {
        loadImage(bytes, file);
    }
}
