/*
 * Reads typed values from a JSONObject that may be null. It returns a fixed default when the
 * object is null or the key cannot be read as the requested type: "" for strings, 0 for numbers,
 * null for objects and arrays.
 */
package com.vivo.ic.jsonparser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Null-safe reads from a JSON object: a missing key or object gives the default.
 */
public class JsonParserUtil {

    public static String getString(String key, JSONObject json) {
        return json == null ? "" : json.optString(key, "");
    }

    public static int getInt(String key, JSONObject json) {
        return getInt(key, json, 0);
    }

    public static int getInt(String key, JSONObject json, int defaultValue) {
        return json == null ? defaultValue : json.optInt(key, defaultValue);
    }

    public static long getLong(String key, JSONObject json) {
        return json == null ? 0L : json.optLong(key, 0L);
    }

    public static float getFloat(String key, JSONObject json) {
        // optDouble returns a double, which is narrowed here to float, so large or finely precise
        // values lose precision.
        return json == null ? 0f : (float) json.optDouble(key, 0d);
    }

    public static JSONObject getObject(String key, JSONObject json) {
        return json == null ? null : json.optJSONObject(key);
    }

    public static JSONArray getJSONArray(String key, JSONObject json) {
        return json == null ? null : json.optJSONArray(key);
    }
}
