package com.EvdeRex.WSlLmBa.adcore;

/**
 * An ad source response: BaseAd.loadAdSource takes it, and app.callback.ResultCallback delivers it
 * with its AdLayout.
 */
public class AdResponse {
}
