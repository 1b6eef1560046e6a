package com.vivo.mobilead.unified.base.callback;

import android.graphics.Bitmap;

/**
 * Told when an image fetched for the ad views is ready (bitmap null on failure).
 */
public interface Callback {
    void onResult(String url, Bitmap bitmap);
}
