package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the GDT ad SDK's express ad view. The SDK that renders and plays it is not part of
 * this project: the view stays empty and keeps the listener it is given.
 */
public class NativeExpressADView extends FrameLayout {
    public NativeExpressMediaListener mediaListener;

    public NativeExpressADView(Context context) {
        super(context);
    }

    public void setMediaListener(NativeExpressMediaListener listener) {
        mediaListener = listener;
    }

    public void preloadVideo() {
    }

    public void destroy() {
        mediaListener = null;
        removeAllViews();
    }
}
