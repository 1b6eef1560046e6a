/*
 * Deprecated FrameLayout whose constructor only calls FrameLayout(context, null). The info,
 * listener and media-view fields start null. Every other method is native, including
 * onAttachedToWindow.
 */
package com.EvdeRex.WSlLmBa.adview;

import android.content.Context;
import android.support.util.T9Yec;
import android.view.View;
import android.widget.FrameLayout;

@Deprecated
public class AdLayout extends FrameLayout {

    private AdViewInfo adInfo;
    private AdSlotMarker adListener;
    private View mediaView;

    static {
        T9Yec.classes2Init0(57);
    }

    public AdLayout(Context context) {
        // A null AttributeSet means no XML attributes or default style are applied.
        super(context, null);
    }

    public native AdViewInfo OO0o0o0();

    @Deprecated
    public native void o0ooOo0(AdSlotMarker event);

    public native void O0oo0o0(NativeAd nativeAd, int layoutId, int width);

    public native void ooooO0oo(int width);

    @Override
    public native void onAttachedToWindow();

    public native void o0oooo();

}
