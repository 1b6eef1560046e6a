package app.json;

import org.json.JSONObject;

/**
 * A template value: a constant, or a value read from the JSON objects it is given.
 */
public interface ValueReader {
    Object getValue(JSONObject... objects);

    String getString(JSONObject... objects);

    float getFloat(JSONObject... objects);

    int getInt(JSONObject... objects);

    IntValue getNode(JSONObject... objects);

    int getNodeInt(JSONObject... objects);

    ValueReader asValueReader();
}
