/*
 * Deprecated FrameLayout for hosting an ad for an AdUnit and an AdHost. Every constructor funnels
 * into the four-argument one. That constructor passes only the context and the attribute set to
 * FrameLayout, and it discards the width and the NativeAd. Rendering, listener registration and
 * attach handling are native. The static fields mode and defaultWidth are shared by every
 * instance.
 */
package com.EvdeRex.WSlLmBa.adview;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.T9Yec;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.EvdeRex.WSlLmBa.adcore.AdHost;
import com.EvdeRex.WSlLmBa.adcore.AdUnit;

import java.util.List;

@Deprecated
public class AdContainer extends FrameLayout {

    public static int mode;
    /**
     * Public static and starting at 1, so a change here is seen by every AdContainer in the
     * process.
     */
    public static int defaultWidth = 1;
    /**
     * Neither private field is assigned by any Java code in this class, so both start null.
     */
    private AdContainerListener listener;
    private FrameLayout containerView;

    static {
        T9Yec.classes2Init0(127);
    }

    public AdContainer(@NonNull Context context) {
        // Chains through (context, 0, null) to the four-argument constructor with a null attribute
        // set.
        this(context, 0, null);
    }

    public AdContainer(@NonNull Context context, int w) {
        this(context, null, w, null);
    }

    public AdContainer(@NonNull Context context, @Nullable int w, NativeAd nativeAd) {
        this(context, null, w, nativeAd);
    }

    /**
     * w is a width, not a style attribute: FrameLayout gets 0, so no default style is looked up.
     */
    public AdContainer(@NonNull Context context, @Nullable AttributeSet attributeSet, int w, NativeAd nativeAd) {
        super(context, attributeSet, 0);
    }

    public AdContainer(@NonNull Context context, NativeAd nativeAd) {
        // Delegates with width 0, which the four-argument constructor then ignores.
        this(context, 0, nativeAd);
    }

    public native ViewGroup OO0o0o0();

    public native void oO0o0O(AdUnit adParam, AdHost adHost);

    private native void ooo0OOo0(AdUnit adParam);

    public native void O0oo0o0(NativeAdData data, AdUnit adParam);

    @Deprecated
    public native void o0ooOo0(NativeAdData data, AdUnit adParam, List<Bitmap> list);

    public native void o0oooo();

    @Deprecated
    public native void ooooO0oo(AdContainerListener listener);

    @Override
    public native void onAttachedToWindow();

    public interface AdContainerListener {

    }
}
