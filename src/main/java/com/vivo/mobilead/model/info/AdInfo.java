package com.vivo.mobilead.model.info;

/**
 * Where an ad event came from, as tracks name it.
 */
public class AdInfo {
    // Sent by the ad page through the H5 bridge.
    public static final int WEB_BRIDGE = 5;
}
