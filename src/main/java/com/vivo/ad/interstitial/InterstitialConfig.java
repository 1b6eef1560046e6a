package com.vivo.ad.interstitial;

/**
 * The interstitial settings an interstitial view is built with.
 */
public class InterstitialConfig {
}
