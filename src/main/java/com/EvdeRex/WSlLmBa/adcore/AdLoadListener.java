package com.EvdeRex.WSlLmBa.adcore;

/**
 * Callback contract reporting a loaded unit, a failed unit with its info, and the end of loading.
 */
public interface AdLoadListener {

    void onLoadEnd();

    void onAdFailed(AdUnit adUnit, AdInfo adInfo);

    void onAdLoaded(AdUnit adUnit);

}
