package com.EvdeRex.WSlLmBa.adcore;

/**
 * What AdLoadListener.onAdFailed reports about a failed unit.
 */
public class AdInfo {
}
