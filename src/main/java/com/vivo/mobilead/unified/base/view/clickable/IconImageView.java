/*
 * Decodes an ad's icon into the rounded view, preferring the in-memory bytes and falling back to
 * the cached file only when the bytes are null or empty.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.vivo.ad.view.RoundTouchRecordView;

import java.io.File;

/**
 * An ad's icon with rounded corners: shown from the downloaded bytes or the cached file.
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
        // A decode that returns null leaves whatever image the view already showed.
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }
}
