package com.vivo.mobilead.antifraud.report;

/**
 * The same process-wide holder as {@link ContextHolder}, reached as a singleton; it also keeps the report
 * settings, which nothing in this build sets (callers then use their defaults).
 */
public final class AppContextHolder extends ContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();
    private volatile ReportConfig reportConfig;

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public ReportConfig getReportConfig() {
        return reportConfig;
    }
}
