package com.zk.adengine.lk_view;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

import imagesource.ImageBitmapSource;

/**
 * Target bitmaps for composed layers, one per size and format, handed out again on the next ask.
 */
public class BitmapPool {
    private final Map<String, ImageBitmapSource> pool = new HashMap<>();

    public synchronized ImageBitmapSource obtain(int width, int height, Bitmap.Config config) {
        String key = width + "x" + height + ":" + config;
        ImageBitmapSource source = pool.get(key);
        if (source == null || source.getBitmap().isRecycled()) {
            source = new ImageBitmapSource(Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), config));
            pool.put(key, source);
        }
        return source;
    }
}
