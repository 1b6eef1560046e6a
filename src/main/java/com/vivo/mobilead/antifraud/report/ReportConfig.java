package com.vivo.mobilead.antifraud.report;

/**
 * Report settings: how often the device-id retry waits for the network, whether the token carries the local ids.
 */
public final class ReportConfig {
    private int retryLimit;
    private boolean enhance = true;

    public int getRetryLimit() {
        return retryLimit;
    }

    public boolean shouldEnhance() {
        return enhance;
    }
}
