/*
 * A JsonNode that builds one string by joining a list of ValueReader parts. ConstantJsonNode parts
 * add their fixed text, and JsonNode parts add what they read from the JSON input. A JsonNode part
 * with a null result makes the whole result null, and a null or empty list also yields null.
 * extract, getString and getValue walk the same list through different reader calls.
 */
package app.json;

import java.util.List;

import org.json.JSONObject;

/**
 * 组合节点
 */
public class CompositeJsonNode extends JsonNode {
    /**
     * Parts in output order. Parts that are neither ConstantJsonNode nor JsonNode are skipped.
     */
    public List<ValueReader> parts;

    public CompositeJsonNode(List<ValueReader> segments) {
        // Passes an empty key because the node has no single path of its own.
        super("");
        this.parts = segments;
    }

    /**
     * 依次拼接各节点的值，任一路径节点为空时返回 null
     */
    @Override
    public Object extract(JSONObject item) {
        if (parts != null && (!parts.isEmpty())) {
            StringBuilder sb = new StringBuilder();
            for (ValueReader segment : parts) {
                if (segment instanceof ConstantJsonNode) {
                    /**
                     * 基础字段类型，转化成字符串
                     * */
                    String key = segment.getString(item);
                    // StringBuilder appends a null string as the text "null", so a constant with
                    // no string form still adds characters here.
                    sb.append(key);
                } else if (segment instanceof JsonNode) {
                    JsonNode pathNode = (JsonNode) segment;
                    // Example: [constant "id_", path "a.b"] on {"a":{"b":7}} gives "id_7". On
                    // {"a":{}} the path yields null and so does the whole result, unless the
                    // registered fallback handler supplies a value.
                    Object value = pathNode.extract(item);
                    if (value == null) {
                        return null;
                    }
                    sb.append(value);
                }
            }
            // A non-empty list whose parts are all skipped yields "" rather than null.
            return sb.toString();
        }
        return null;
    }

    /**
     * 拼接字符串
     * */
    @Override
    public String getString(JSONObject... objects) {
        if (parts != null && (!parts.isEmpty())) {
            StringBuilder sb = new StringBuilder();
            for (ValueReader segment : parts) {
                if (segment instanceof ConstantJsonNode) {
                    /**
                     * 基础字段类型，转化成字符串
                     * */
                    String key = segment.getString(objects);
                    sb.append(key);
                } else if (segment instanceof JsonNode) {
                    // Uses each node's own getString, so a nested CompositeJsonNode joins its
                    // parts with the same rules.
                    String value = segment.getString(objects);
                    if (value == null) {
                        return null;
                    }
                    sb.append(value);
                }
            }
            return sb.toString();
        }
        return null;
    }

    @Override
    public ValueReader asValueReader() {
        return this;
    }

    /**
     * 拼接字符串
     * */
    @Override
    public Object getValue(JSONObject... objects) {
        if (parts != null && (!parts.isEmpty())) {
            StringBuilder sb = new StringBuilder();
            for (ValueReader segment : parts) {
                if (segment instanceof ConstantJsonNode) {
                    /**
                     * 基础字段类型，转化成字符串
                     * */
                    Object key = segment.getValue(objects);
                    sb.append(key);
                } else if (segment instanceof JsonNode) {
                    // getValue is called twice for each path part, so its lookup and any fallback
                    // handler run twice.
                    if (segment.getValue(objects) == null) {
                        return null;
                    }
                    sb.append(segment.getValue(objects));
                }
            }
            return sb.toString();
        }
        return null;
    }
}
