package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * The express ad view the app adds to its layout, with the app's video listener.
 */
public abstract class VivoNativeExpressView extends FrameLayout {
    protected MediaListener mediaListener;

    public VivoNativeExpressView(Context context, AdModel adModel, IBidding bidding) {
        super(context);
    }

    public void setMediaListener(MediaListener listener) {
        this.mediaListener = listener;
    }

    public abstract void destroy();
}
