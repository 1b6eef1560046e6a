package com.tencent.libavif;

import android.graphics.Bitmap;

/**
 * Stand-in for a libavif decoded image; the stand-in decoder gives none with pixels.
 */
public class AvifImage {
    public Bitmap getBitmap(boolean copy) {
        return null;
    }

    public void destroy() {
    }
}
