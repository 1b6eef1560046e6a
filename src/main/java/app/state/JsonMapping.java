/*
 * Holds a JSONObject, json, that is filled from another object through named field readers:
 * bindFrom reads each entry of fields from an input object and writes each non-null result through
 * putField.
 */
package app.state;

import java.util.Map;

import app.json.JsonNode;
import app.json.ValueReader;

import org.json.JSONException;
import org.json.JSONObject;

import ads.core.AppLog;

public class JsonMapping {

    public JSONObject json;
    public JSONObject source;
    public Map<String, JsonNode> fields;
    public String key;
    public int type;
    public boolean bound;
    public JSONObject input;


    public void bindFrom(JSONObject input) {
        Object value;
        // Returning early here leaves bound unchanged.
        if (input == null
                || fields == null
                || input.length() <= 0
                || fields.size() <= 0) {
            return;
        }

        for (Map.Entry<String, JsonNode> entry : fields.entrySet()) {
            // Once bound is set, each node is cast straight to ValueReader instead of being
            // converted with asValueReader.
            value = (bound ? (ValueReader) entry.getValue() : entry.getValue().asValueReader()).getValue(input);
            if (value == null) {
                continue;
            }

            putField(entry.getKey(), value);

        }
        bound = true;
    }


    public void putField(String key, Object value) {
        try {
            json.putOpt(key, value);
        } catch (JSONException e) {
            // Failures from putOpt are logged and swallowed, so one bad value does not stop the
            // remaining fields.
            AppLog.logThrowable(e.getMessage(), e);
        }
    }



}
