package com.vivo.mobilead.model;

/**
 * Where the app wants the user sent back to after the ad's landing page or deep link.
 */
public class BackUrlInfo {
    private final String backUrl;
    private final String btnName;

    public BackUrlInfo(String backUrl, String btnName) {
        this.backUrl = backUrl;
        this.btnName = btnName;
    }

}
