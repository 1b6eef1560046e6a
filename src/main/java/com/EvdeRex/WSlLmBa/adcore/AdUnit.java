package com.EvdeRex.WSlLmBa.adcore;

/**
 * One ad placement request (the ad param): BaseAd loads, shows and closes it, native ads keep it
 * as mADParam and the views size themselves from it. Its contents are read only by native bodies.
 */
public class AdUnit {
}
