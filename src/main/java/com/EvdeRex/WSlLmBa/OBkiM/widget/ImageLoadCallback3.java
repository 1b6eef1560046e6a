/*
 * ImageCache listener that carries a PrivacyPageView, an ImageTarget and an ImageView, all fixed
 * at construction, into the native onBitmapLoaded and onTextLoaded callbacks. The static block
 * runs T9Yec.classes2Init0 once at class initialization, so it always completes before any
 * instance exists or any callback can fire.
 */
package com.EvdeRex.WSlLmBa.OBkiM.widget;

import android.graphics.Bitmap;
import android.support.util.T9Yec;
import android.widget.ImageView;

import com.image.ImageTarget;

import app.imagecache.ImageCache;

public class ImageLoadCallback3 implements ImageCache.Listener {
    public final PrivacyPageView privacyPage;
    public final ImageTarget target;
    public final ImageView imageView;


    static {
        T9Yec.classes2Init0(54);
    }

    public ImageLoadCallback3(PrivacyPageView privacyPage, ImageTarget target, ImageView imageView) {
        this.privacyPage = privacyPage;
        this.target = target;
        this.imageView = imageView;
    }


    @Override
    public native void onBitmapLoaded(String source, Bitmap bitmap);

    @Override
    public native void onTextLoaded(String source, String text);
}
