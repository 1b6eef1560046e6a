/*
 * Each getter checks for a null object first and then lets the org.json opt methods supply the
 * fallback, so a caller gets null, 0, 0L or false instead of an exception.
 */
package com.vivo.unionsdk.utils;

import org.json.JSONObject;

/**
 * Null-safe reads from server JSON: a missing key or object gives the type's empty value.
 */
public class JsonParser {

    public static String getString(JSONObject json, String key) {
        // The has and isNull checks are what make a JSON null come back as null, because optString
        // alone would return the text "null" here.
        if (json == null || !json.has(key) || json.isNull(key)) {
            return null;
        }
        return json.optString(key);
    }

    public static int getInt(JSONObject json, String key) {
        return json == null ? 0 : json.optInt(key, 0);
    }

    public static long getLong(JSONObject json, String key) {
        return json == null ? 0L : json.optLong(key, 0L);
    }

    public static boolean getBoolean(JSONObject json, String key) {
        return json != null && json.optBoolean(key, false);
    }

    public static JSONObject getJSONObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }
}
