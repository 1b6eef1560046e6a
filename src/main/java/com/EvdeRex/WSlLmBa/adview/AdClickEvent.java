package com.EvdeRex.WSlLmBa.adview;

/**
 * Which part of a native ad was clicked, as NativeAdData.onViewClick and AdViewClickListener receive
 * it.
 */
public enum AdClickEvent {
    INTRODUCE,
    PERMISSION,
    PRIVACY
}
