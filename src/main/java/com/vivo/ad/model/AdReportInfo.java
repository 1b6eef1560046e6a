package com.vivo.ad.model;

/**
 * What a click report carries about the ad: its id and the clicked view's position.
 */
public class AdReportInfo {
    private final String adId;
    private int viewX;
    private int viewY;

    public AdReportInfo(String adId) {
        this.adId = adId;
    }

    public void setViewX(int viewX) {
        this.viewX = viewX;
    }

    public void setViewY(int viewY) {
        this.viewY = viewY;
    }
}
