package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.vivo.ad.view.RoundTouchRecordView;
import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.util.ClickReporter;

import java.io.File;

/**
 * An ad's icon with rounded corners: shown from the downloaded bytes or the cached file, and a tap
 * on it is one reported click for the listener.
 */
public class IconImageView extends RoundTouchRecordView {

    public IconImageView(Context context, int radius) {
        super(context, radius);
    }

    public void loadImage(byte[] bytes, File file) {
        Bitmap bitmap = null;
        if (bytes != null && bytes.length > 0) {
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } else if (file != null && file.isFile()) {
            bitmap = BitmapFactory.decodeFile(file.getPath());
        }
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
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
