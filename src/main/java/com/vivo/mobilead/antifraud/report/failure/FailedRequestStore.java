/*
 * Persists failed request bodies in private SharedPreferences, keyed by URL. prefs() looks up the
 * context in ContextHolder on each call, so save and clear do nothing until that context is set.
 */
package com.vivo.mobilead.antifraud.report.failure;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.antifraud.report.ContextHolder;

/**
 * Keeps device-id requests that failed (address to body) in the app's prefs until an id arrives.
 */
public final class FailedRequestStore {
    public static final String PREFS_NAME = "antifraud_failed_requests";
    private static final FailedRequestStore INSTANCE = new FailedRequestStore();

    public static FailedRequestStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = ContextHolder.context;
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void save(String body, String url) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // Keeps one body per URL, so a later failure to the same URL replaces the earlier
            // body. apply writes to disk asynchronously.
            prefs.edit().putString(url, body).apply();
        }
    }

    public void clear() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // Removes every saved body at once, not just one URL.
            prefs.edit().clear().apply();
        }
    }
}
