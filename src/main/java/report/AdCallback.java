package report;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extra key/value pairs sent with an event.
 */
public class AdCallback {
    public final JSONObject values = new JSONObject();

    public AdCallback put(String key, Object value) {
        try {
            values.put(key, value);
        } catch (JSONException ignored) {
            // a null key is left out
        }
        return this;
    }

    public JSONObject toJson() {
        return values;
    }
}
