package com.vivo.mobilead.unified;

import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.vnative.ProVivoNativeAdListener;

/**
 * A native ad of a unified-platform position: loaded like any native ad, asked with config type 1.
 */
public class UnifiedAdWrap extends NativeAdWrap {

    public UnifiedAdWrap(Context context, AdParams adParams, ProVivoNativeAdListener listener) {
        super(context, adParams, listener);
    }

    @Override
    protected int getConfigType() {
        return 1;
    }
}
