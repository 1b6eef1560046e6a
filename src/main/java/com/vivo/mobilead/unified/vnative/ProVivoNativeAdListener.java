package com.vivo.mobilead.unified.vnative;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.List;

/**
 * What the app hears of a native ad load: the ads, or the error.
 */
public interface ProVivoNativeAdListener {
    void onAdReady(List<AdModel> ads);

    void onAdFailed(VivoAdError error);
}
