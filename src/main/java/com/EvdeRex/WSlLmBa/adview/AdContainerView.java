/*
 * Deprecated FrameLayout that holds AdViewable content. Both constructors reach
 * FrameLayout(Context) and ignore the NativeAd argument. The content-setting, binding and show
 * methods are all native, so adContent is never assigned in Java.
 */
package com.EvdeRex.WSlLmBa.adview;

import android.content.Context;
import android.support.util.T9Yec;
import android.widget.FrameLayout;

import com.EvdeRex.WSlLmBa.adcore.AdHost;
import com.EvdeRex.WSlLmBa.adcore.AdUnit;

@Deprecated
public class AdContainerView extends FrameLayout {

    private AdViewable adContent;

    static {
        T9Yec.classes2Init0(145);
    }

    @Deprecated
    public AdContainerView(Context context) {
        // Passes a null NativeAd, which the two-argument constructor ignores anyway.
        this(context, null);
    }

    public AdContainerView(Context context, NativeAd nativeAd) {
        super(context);
    }

    @Deprecated
    public native void O0oo0o0(AdViewable adContent);

    @Deprecated
    public native void OO0o0o0(NativeAd ad, boolean prepare, boolean fixedSize);

    public native void o0ooOo0(AdUnit adParam, AdHost adHost);

    public native void o0oooo();

}
