package com.vivo.mobilead.model;

/**
 * The ad server's addresses, the one place they are set: AD_URL for the ad load and ad request
 * calls, REPORT_URL for the report and tracking GETs. The first commit does not carry them, so
 * they stay unset until the start or a test sets them.
 */
public class UrlConfig {
    public static volatile String AD_URL;
    public static volatile String REPORT_URL;
}
