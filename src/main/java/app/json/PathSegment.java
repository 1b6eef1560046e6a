package app.json;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One step of a JSON path: a key of an object, or an index of an array.
 */
public class PathSegment {
    public final String key;
    public final int index;

    public PathSegment(String key) {
        this.key = key;
        this.index = -1;
    }

    public PathSegment(int index) {
        this.key = null;
        this.index = index;
    }

    /**
     * The value this step reaches from cur; null when cur is not an object (key) or array (index).
     */
    public Object resolve(Object cur) {
        if (key != null) {
            return cur instanceof JSONObject ? ((JSONObject) cur).opt(key) : null;
        }
        return cur instanceof JSONArray ? ((JSONArray) cur).opt(index) : null;
    }
}
