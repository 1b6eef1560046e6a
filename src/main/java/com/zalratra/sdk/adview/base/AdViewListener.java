/*
 * Contract for ad views: receive a loaded AdHost, take a CloseListener, and be told when the ad is
 * ready or clicked.
 */
package com.zalratra.sdk.adview.base;

import com.EvdeRex.WSlLmBa.adcore.AdHost;

public interface AdViewListener {
    void onAdLoadedListener(AdHost adInfo);

    void setCloseListener(CloseListener closeListener);

    void onAdReady();


    void onClick();
}
