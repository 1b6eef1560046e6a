package com.vivo.mobilead.antifraud.report.policy;

/**
 * The report policy the anti-fraud server sends with the device id: interval and count.
 */
public final class ReportPolicy {
    private static final ReportPolicy INSTANCE = new ReportPolicy();
    private volatile int interval = -1;
    private volatile int maxCount = -1;

    public static ReportPolicy getInstance() {
        return INSTANCE;
    }

    public void update(int interval, int maxCount) {
        this.interval = interval;
        this.maxCount = maxCount;
    }
}
