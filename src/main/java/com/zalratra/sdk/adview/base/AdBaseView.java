/*
 * Abstract FrameLayout base for ad views that stores a NativeAd and its AdUnit and builds the view
 * from its constructor by calling the abstract refreshViews. Subclasses supply data binding,
 * bitmap handling, text and click behaviour; the listener hooks, attach and detach handling and
 * animation timing are native methods here. Shared state such as child views, ad lists, the
 * animator, the attached flag, the bitmap and the close listener is kept in protected fields for
 * subclasses.
 */
package com.zalratra.sdk.adview.base;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.T9Yec;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.EvdeRex.WSlLmBa.adcore.AdHost;
import com.EvdeRex.WSlLmBa.adcore.AdUnit;
import com.EvdeRex.WSlLmBa.adview.AdViewInfo;
import com.EvdeRex.WSlLmBa.adview.NativeAd;
import com.EvdeRex.WSlLmBa.adview.ViewBinder;

import java.util.ArrayList;
import java.util.List;

public abstract class AdBaseView extends FrameLayout implements AdViewListener {

    protected ViewBinder adLoader;
    protected NativeAd adConfig;
    protected AdUnit adParam;
    protected List<NativeAd> adInfoList;
    protected List<AdUnit> adList;
    /**
     * Field initializers run after FrameLayout's constructor returns but before the rest of this
     * constructor, so this list already exists when refreshViews is called below.
     */
    protected List<View> childViews = new ArrayList<>();
    protected Animator animator;
    protected boolean attached;
    protected Bitmap bitmap;

    protected CloseListener closeListener;

    static {
        T9Yec.classes2Init0(499);
    }

    public AdBaseView(@NonNull Context context, NativeAd nativeAd) {
        this(context, null, nativeAd);
    }

    public AdBaseView(@NonNull Context context, @Nullable AttributeSet attrs, NativeAd nativeAd) {
        this(context, attrs, 0, nativeAd);
    }

    /**
     * Both shorter constructors end here, passing null attributes and style 0 when they are not
     * given.
     */
    public AdBaseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, NativeAd nativeAd) {
        super(context, attrs, defStyleAttr);
        // Set before the null check, so even when construction stops early adConfig still holds
        // the argument, which may be null, while adParam stays null.
        adConfig = nativeAd;
        // A null ad or a null AdUnit skips refreshViews entirely, leaving the view unbuilt.
        if (nativeAd == null || nativeAd.getADParam() == null) {
            return;
        }
        this.adConfig = nativeAd;
        this.adParam = nativeAd.getADParam();
        // refreshViews is abstract, so this runs the subclass override while the subclass's own
        // fields still hold default values and its field initializers have not run yet.
        refreshViews();
    }

    @Override
    public native void setCloseListener(CloseListener closeListener);

    @Override
    public native void onDetachedFromWindow();

    @Override
    public native void onAdLoadedListener(AdHost adInfo);

    public native boolean isReadyToShow();

    @Override
    public native void onAdReady();

    @Override
    public native void onClick();

    public abstract void onAdLoaded(AdHost adInfo);

    public abstract void refreshViews();

    public abstract boolean isAdReady();

    public abstract void onAdSelected(AdHost adInfo);

    public abstract void onAdEvent(AdHost adInfo, String event);

    public abstract void bindData(AdViewInfo adInfo);

    public abstract void onBitmapReady(Bitmap bmp);

    public abstract String getAdText();

    public abstract void onItemClick(View view);

    public native void setAnimationDuration(int timeMs);
}
