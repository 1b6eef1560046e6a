/*
 * Wraps a JSONObject in a builder whose put methods chain and catch JSONException by logging it,
 * so building never throws. Every constructor leaves json non-null. Null, blank, unparseable or
 * sentinel-matching input all yield an empty object.
 */
package ads.core;

import android.text.TextUtils;

import crypto.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBuilder {

    public static final String LOG_TAG = StringDecoder.decryptString(new byte[]{}, 245);
    public JSONObject json;

    public JsonBuilder() {
        this.json = new JSONObject();
    }

    public JsonBuilder(String jsonString) {
        try {
            if (jsonString == null || jsonString.trim().isEmpty() || jsonString.toLowerCase().equals(StringDecoder.decryptString(new byte[]{}, 214))) {
                this.json = new JSONObject();
            } else {
                this.json = new JSONObject(jsonString);
            }
        } catch (JSONException e) {
            // Parse failures end here: the error is logged and an empty object replaces the bad
            // input.
            AppLog.logErrorWithCause(LOG_TAG, e.getMessage(), e);
            this.json = new JSONObject();
        }
    }

    /**
     * The passed object itself is kept, not copied, so later puts also change the caller's
     * JSONObject.
     */
    public JsonBuilder(JSONObject json) {
        this.json = json != null ? json : new JSONObject();
    }

    public static JsonBuilder parse(String jsonString) {
        return new JsonBuilder(jsonString);
    }

    public JsonBuilder putLong(String key, long val) {
        try {
            if (!TextUtils.isEmpty(key)) {
                // A null or empty key makes the call a no-op, but the builder is still returned
                // for chaining.
                json.put(key, val);
            }
        } catch (JSONException e) {
            AppLog.logErrorWithCause(LOG_TAG, e.getMessage(), e);
        }
        return this;
    }

    /**
     * Unlike putLong and putInt, a null or empty value is also dropped. An existing key then keeps
     * its old value instead of being overwritten.
     */
    public JsonBuilder putString(String key, String val) {
        try {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(val)) {
                json.put(key, val);
            }
        } catch (JSONException e) {
            AppLog.logErrorWithCause(LOG_TAG, e.getMessage(), e);
        }
        return this;
    }

    public JsonBuilder putInt(String key, int val) {
        try {
            if (!TextUtils.isEmpty(key)) {
                json.put(key, val);
            }
        } catch (JSONException e) {
            AppLog.logErrorWithCause(LOG_TAG, e.getMessage(), e);
        }
        return this;
    }

    public JsonBuilder putObject(String key, Object val) {
        try {
            // Null values are skipped, because org.json's put with a null value would remove the
            // key instead.
            if (!TextUtils.isEmpty(key) && val != null) {
                json.put(key, val);
            }
        } catch (JSONException e) {
            AppLog.logErrorWithCause(LOG_TAG, e.getMessage(), e);
        }
        return this;
    }

    public JSONObject getJson() {
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
