package com.vivo.mobilead.util.media.imageloader.listener;

import android.graphics.Bitmap;

import com.vivo.mobilead.unified.base.VivoAdError;

import java.io.File;

/**
 * What an image load reports: a bitmap, the raw bytes (animated images) or the failure. A
 * listener overrides the results it wants.
 */
public interface ImageLoadListener {

    default void onBitmapLoaded(String url, Bitmap bitmap) {
    }

    default void onBytesLoaded(String url, byte[] bytes, File file) {
    }

    default void onLoadFailed(VivoAdError error) {
    }
}
