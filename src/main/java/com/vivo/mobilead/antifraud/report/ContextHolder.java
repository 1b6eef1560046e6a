package com.vivo.mobilead.antifraud.report;

import android.content.Context;

/**
 * Process-wide state of the anti-fraud SDK: the application context and the last device-id
 * response from the server.
 */
public final class ContextHolder {
    public static Context context;
    public static String cachedResponse;
}
