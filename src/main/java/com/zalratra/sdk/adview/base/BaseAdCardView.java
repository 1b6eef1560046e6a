/*
 * Abstract card layer over AdBaseView that declares image loading, title binding, content
 * attachment, height measurement and data binding as native methods. Its constructor adds one step
 * after the base one: if isAdReady reports true it calls onAdSelected with a null host, so
 * subclasses see selection during construction.
 */
package com.zalratra.sdk.adview.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.T9Yec;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.EvdeRex.WSlLmBa.adcore.AdHost;
import com.EvdeRex.WSlLmBa.adcore.AdUnit;
import com.EvdeRex.WSlLmBa.adview.AdViewInfo;
import com.EvdeRex.WSlLmBa.adview.NativeAd;

import app.imagecache.ImageCache;

public abstract class BaseAdCardView extends AdBaseView {

    static {
        T9Yec.classes2Init0(548);
    }

    public BaseAdCardView(@NonNull Context context, NativeAd nativeAd) {
        this(context, null, nativeAd);
    }

    public BaseAdCardView(@NonNull Context context, @Nullable AttributeSet attrs, NativeAd nativeAd) {
        this(context, attrs, 0, nativeAd);
    }

    /**
     * Runs after AdBaseView has maybe called refreshViews; isAdReady is still called when the base
     * constructor returned early on a null ad or AdUnit, and onAdSelected always receives null
     * here, never an AdHost.
     */
    public BaseAdCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, NativeAd nativeAd) {
        super(context, attrs, defStyleAttr, nativeAd);
        if (isAdReady()) {
            onAdSelected(null);
        }
    }

    @Override
    public native void onAdLoaded(AdHost adInfo);

    @Override
    public native void onAdSelected(AdHost adInfo);

    @Override
    public native void onAdEvent(AdHost adInfo, String event);

    public native void attachContent(LinearLayout host);

    public native ImageView createImageView(Context context, Bitmap bitmap);

    public native void bindTitleView(TextView view);

    public native String getDescriptionText();

    public native int measureAdHeight(AdUnit param);

    public native void loadImage(String url, ImageCache.Listener callback);

    @Override
    public native void bindData(AdViewInfo adInfo);
}
