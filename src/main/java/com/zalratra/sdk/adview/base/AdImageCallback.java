/*
 * ImageCache listener that pairs a BaseAdCardView with the AdHost it was created for, fixed at
 * construction, and passes both the bitmap and text load results to native callbacks.
 */
package com.zalratra.sdk.adview.base;

import android.graphics.Bitmap;
import android.support.util.T9Yec;

import com.EvdeRex.WSlLmBa.adcore.AdHost;

import app.imagecache.ImageCache;

public class AdImageCallback implements ImageCache.Listener {
    public final BaseAdCardView card;
    public final AdHost host;

    static {
        T9Yec.classes2Init0(523);
    }

    public AdImageCallback(BaseAdCardView card, AdHost host) {
        this.card = card;
        this.host = host;
    }

    @Override
    public native void onBitmapLoaded(String source, Bitmap bitmap);

    @Override
    public native void onTextLoaded(String source, String text);
}
