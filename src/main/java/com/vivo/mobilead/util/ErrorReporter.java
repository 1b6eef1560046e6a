package com.vivo.mobilead.util;

/**
 * Reports a misuse of the SDK's API (missing listener, context or position, a second load) as an
 * "sdk_error" report.
 */
public class ErrorReporter {

    public static void report(String posId, String pkgName, String reason, String adType, String step,
                              String code) {
        AdReportUtil.send("sdk_error", null, "posId", posId, "pkg", pkgName, "reason", reason, "adType", adType,
                "step", step, "code", code);
    }
}
