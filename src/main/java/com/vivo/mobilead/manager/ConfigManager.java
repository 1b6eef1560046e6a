/*
 * Opens the SDK's private preferences file on each call.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ads SDK's stored settings.
 */
public class ConfigManager {
    private static final String PREFS_NAME = "vivo_mobilead_config";

    public static SharedPreferences getPreferences() {
        // Needs AdManager.init to have run first; before that getContext is null and this line
        // throws NullPointerException.
        return AdManager.getInstance().getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
