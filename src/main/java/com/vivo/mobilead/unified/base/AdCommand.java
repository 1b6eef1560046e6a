package com.vivo.mobilead.unified.base;

/**
 * A load order for an ad wrap: the ad source the request is made for.
 */
public class AdCommand {
    private final int adSource;

    public AdCommand(int adSource) {
        this.adSource = adSource;
    }

    public int getAdSource() {
        return adSource;
    }
}
