/*
 * Deprecated FrameLayout for showing native ad data. Both constructors end at FrameLayout(Context)
 * and drop the NativeAd argument. The listener, data-binding and show methods are native, and the
 * nested NativeAdViewListener is an empty interface.
 */
package com.EvdeRex.WSlLmBa.adview;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.T9Yec;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.EvdeRex.WSlLmBa.adcore.AdHost;
import com.EvdeRex.WSlLmBa.adcore.AdUnit;

@Deprecated
public class NativeAdView extends FrameLayout {

    static {
        T9Yec.classes2Init0(364);
    }

    @Deprecated
    public NativeAdView(@NonNull Context context) {
        // Delegates with a null NativeAd, which the target constructor does not use either.
        this(context, null);
    }

    public NativeAdView(@NonNull Context context, NativeAd nativeAd) {
        super(context);
    }

    //====================================
    // Public API
    //====================================

    @Deprecated
    public native void O0oo0o0(NativeAdViewListener listener);

    @Deprecated
    public native void OO0o0o0(NativeAdData data, Bitmap bitmap);

    public native void o0ooOo0(AdUnit unit, AdHost host);

    public native void o0oooo();

    @Deprecated
    public interface NativeAdViewListener {
    }
}
