package com.EvdeRex.ads;

/**
 * An ad request's parameters as the game bridge receives them: posted on EventBus to
 * SdkBridgeActivity.adevent and handed back with each ad result (SdkBridgeActivity.AdResultCall).
 */
public class RequestParams {
}
