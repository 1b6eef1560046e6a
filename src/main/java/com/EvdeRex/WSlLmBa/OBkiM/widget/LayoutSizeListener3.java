/*
 * Global-layout listener for an ImageAdView2 that is given its target size, margins, width and
 * height ratios and limits once, then keeps mutable counters across calls. The view tree can call
 * onGlobalLayout many times, so lastWidth, lastHeight, retryCount and shownCount carry state from
 * one layout pass to the next; the callback body itself is native.
 */
package com.EvdeRex.WSlLmBa.OBkiM.widget;

import android.support.util.T9Yec;
import android.view.ViewTreeObserver;

public class LayoutSizeListener3 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ImageAdView2 adView;
    public final int targetWidth;
    public final int targetHeight;
    public final int horizontalMargin;
    public final int verticalMargin;
    public final float widthRatio;
    public final float heightRatio;
    public final int widthLimit;
    public final int heightLimit;

    public int lastHeight;
    public int retryCount;
    public int shownCount;
    public int lastWidth;

    static {
        T9Yec.classes2Init0(477);
    }

    /**
     * Copies the eight sizing values into final fields; shownCount and retryCount are set to 0
     * explicitly, while lastHeight and lastWidth also begin at 0 as int defaults, so the first
     * layout call sees no earlier size.
     */
    public LayoutSizeListener3(ImageAdView2 adView, int targetWidth, int targetHeight, int horizontalMargin, int verticalMargin, float widthRatio, float heightRatio, int widthLimit, int heightLimit) {
        this.adView = adView;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.horizontalMargin = horizontalMargin;
        this.verticalMargin = verticalMargin;
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
        this.widthLimit = widthLimit;
        this.heightLimit = heightLimit;
        this.shownCount = 0;
        this.retryCount = 0;
    }

    @Override
    public native void onGlobalLayout();
}
