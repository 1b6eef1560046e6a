/*
 * Base class for nodes that read one value from a JSONObject. Subclasses implement extract, and
 * the typed getters here apply it to the first argument only, then convert the result with
 * BaseValueReader helpers. Missing arguments or a null extraction give null from getValue, 0 from
 * the number getters, and a new IntValue(0) from getNode.
 */
package app.json;

import org.json.JSONObject;

/**
 * JSON节点
 */
public abstract class JsonNode extends BaseValueReader {
    public final String key;

    public JsonNode(String key) {
        this.key = key;
    }

    public abstract Object extract(JSONObject item);

    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        // Returns null, so concatenating a node into a string shows "null".
        return null;
    }

    @Override
    public Object getValue(JSONObject... objects) {
        if (objects == null || objects.length <= 0) {
            return null;
        }
        // JSONObjects after the first are ignored.
        return extract(objects[0]);
    }

    @Override
    public float getFloat(JSONObject... objects) {
        if (objects == null || objects.length <= 0) {
            return 0;
        }
        Object v = extract(objects[0]);
        if (v != null) {
            Float i = super.toFloat(v);
            return i == null ? 0 : i;
        }
        return 0;
    }

    @Override
    public int getInt(JSONObject... objects) {
        if (objects == null || objects.length <= 0) {
            return 0;
        }
        Object v = extract(objects[0]);
        if (v != null) {
            Integer i = super.toInteger(v);
            return i == null ? 0 : i;
        }
        return 0;
    }

    @Override
    public String getString(JSONObject... objects) {
        if (objects == null || objects.length <= 0) {
            return null;
        }
        Object v = extract(objects[0]);
        // A null extraction is passed straight to toStr.
        return super.toStr(v);
    }

    @Override
    public IntValue getNode(JSONObject... objects) {
        if (objects == null || objects.length <= 0) {
            return new IntValue(0);
        }
        Object v = extract(objects[0]);
        if (v != null) {
            IntValue i = super.toNode(v);
            // Returns a new zero instance on each miss, so callers never share a mutable result.
            return i == null ? new IntValue(0) : i;
        }
        // 不应该返回null，否则会空指针
        return new IntValue(0);
    }

    @Override
    public int getNodeInt(JSONObject... objects) {
        IntValue intValue = getNode(objects);
        return intValue == null ? 0 : intValue.intValue();
    }
}
