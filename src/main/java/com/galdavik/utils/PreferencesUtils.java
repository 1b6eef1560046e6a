/*
 * Reads and writes one private preferences file, choosing the typed SharedPreferences call from
 * the runtime type of the value, or of the default when reading.
 */
package com.galdavik.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps booleans and longs in the app's SharedPreferences, typed by the value (or by the default when read).
 */
public class PreferencesUtils {
    private static final String FILE_NAME = "preferences";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Any non-Boolean value is cast to Long, so an Integer or a null here throws instead
            // of being stored.
            editor.putLong(key, (Long) value);
        }
        // apply updates the in-memory copy at once and writes to disk in the background.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        }
        return sp.getLong(key, (Long) defaultValue);
    }
}
