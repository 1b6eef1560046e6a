package com.EvdeRex.WSlLmBa.adcore;

/**
 * The ad a view or adapter shows: BaseAd.openAD, the native-ad views and the card views receive it
 * and hand it to their native bodies. The zalratra card views and the keep-list's
 * com.adsdk.ad.core name mean this one class.
 */
public class AdHost {
}
