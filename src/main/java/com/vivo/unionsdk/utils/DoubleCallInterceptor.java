package com.vivo.unionsdk.utils;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Stops a front-door method that the game calls again within a short time (a double tap or a repeated call).
 */
public class DoubleCallInterceptor {
    static final long WINDOW_MS = 500;
    private static final Map<String, Long> LAST_CALLS = new HashMap<>();

    /** True when the same method was called less than WINDOW_MS ago: this call is to be dropped. */
    public static synchronized boolean intercept(String method) {
        long now = SystemClock.elapsedRealtime();
        Long last = LAST_CALLS.put(method, now);
        return last != null && now - last < WINDOW_MS;
    }
}
