/*
 * Ad card view on BaseAdCardView that keeps text views, images, colours, sizes and padding as
 * fields, most of its logic being native methods. Its three private click helpers send an
 * AdClickEvent, INTRODUCE, PERMISSION or PRIVACY, to the NativeAd held by the base class as
 * adConfig. Construction runs through the base constructors, which may call refreshViews,
 * isAdReady and onAdSelected on this object before its own constructor body runs.
 */
package com.EvdeRex.WSlLmBa.OBkiM.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.T9Yec;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.EvdeRex.WSlLmBa.adcore.AdHost;
import com.EvdeRex.WSlLmBa.adview.AdClickEvent;
import com.EvdeRex.WSlLmBa.adview.NativeAd;
import com.zalratra.sdk.adview.base.BaseAdCardView;
import com.image.ImageTarget;

public class IntroAdView extends BaseAdCardView {


    private static final String TAG = null;

    private TextView titleText;
    private TextView ctaText;
    private TextView ratingText;
    private TextView ageText;
    private TextView subtitleText;
    private TextView linkText;
    private TextView domainText;
    private TextView sponsorText;
    private TextView footerText;
    private AdHost adInfo;
    private ImageView iconImage;
    private ImageView bannerImage;
    private ViewGroup actionContainer;
    private LinearLayout contentLayout;
    private Bitmap cachedBitmap;
    private int maxHeight;
    private int iconSize;
    private int titleColor;
    private int textColor;
    private int titleTextSize;
    private int textSize;
    private int horizontalPadding;
    private int verticalPadding;
    private int itemSpacing;
    private int cornerRadius;
    private boolean imageLoaded;
    private boolean viewsBound;
    private ImageTarget imageTarget;

    static {
        T9Yec.classes2Init0(425);
    }

    /**
     * All work happens in the superclass chain: AdBaseView calls refreshViews when the ad and its
     * AdUnit are non-null, then BaseAdCardView calls isAdReady. These overrides run while every
     * instance field here is still null, 0 or false.
     */
    public IntroAdView(@NonNull Context context, @NonNull NativeAd nativeAd) {
        super(context, nativeAd);
    }

    @Override
    public native void onBitmapReady(Bitmap bitmap);

    /**
     * Passes the clicked view on with the INTRODUCE event; adConfig is the NativeAd given to the
     * constructor, so this needs that argument to be non-null.
     */
    private void sendIntroduceClick(View view) {
        adConfig.onViewClick(AdClickEvent.INTRODUCE, view);
    }

    /**
     * Same path as the introduce helper, tagged PERMISSION.
     */
    private void sendPermissionClick(View view) {
        adConfig.onViewClick(AdClickEvent.PERMISSION, view);
    }

    /**
     * Same path, tagged PRIVACY.
     */
    private void sendPrivacyClick(View view) {
        adConfig.onViewClick(AdClickEvent.PRIVACY, view);
    }

    @Override
    public native void refreshViews();

    @Override
    public native String getAdText();

    @Override
    public native boolean isAdReady();

    @Override
    public native void onAdEvent(AdHost adInfo, String content);

    @Override
    public native void onAdReady();

    private native void bindViews();

    private native void updateContent();

    private native void measureLayout();

    private native void applyBitmap(ImageTarget target, Bitmap bmp);

    @Override
    public native void onItemClick(View view);
}
