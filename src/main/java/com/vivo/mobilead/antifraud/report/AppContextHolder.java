package com.vivo.mobilead.antifraud.report;

/**
 * Keeps the report settings (the context is in {@link ContextHolder}); nothing in this build sets
 * them, so callers use their defaults.
 */
public final class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();
    private volatile ReportConfig reportConfig;

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public ReportConfig getReportConfig() {
        return reportConfig;
    }
}
