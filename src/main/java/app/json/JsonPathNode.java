/*
 * A JsonNode that reads a nested value through a dotted path with bracketed indexes, such as
 * "data.items[0].id". The constructor parses the key once into PathSegments. extract walks those
 * segments from the given object and, if the walk yields null, asks the JsonHandlerRegistry
 * fallback. A key that fails to parse leaves segments null, and extract then returns null without
 * calling the handler.
 */
package app.json;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * JSONObject 路径节点
 */
public class JsonPathNode extends JsonNode {
    /**
     * Null when the key failed to parse.
     */
    public final List<PathSegment> segments;

    public JsonPathNode(String key) {
        super(key);
        segments = parsePath(key);
    }

    @Override
    public Object extract(JSONObject item) {
        // A null or empty object also returns null before the fallback handler is asked.
        if (item == null || item.length() <= 0 || segments == null || segments.size() <= 0) {
            return null;
        }
        Object value = walk(item);

        // 路径取值为空时交给注册的处理器
        if (value == null) {
            value = JsonHandlerRegistry.invokeHandler(item, segments);
        }
        return value;
    }

    /**
     * 按路径逐段取值，遇到 null 即停止
     */
    public final Object walk(JSONObject item) {
        Object cur = item;
        for (int i = 0; i < segments.size(); i++) {
            cur = segments.get(i).resolve(cur);
            // Stops when an intermediate segment yields null, so resolve is never handed a null. A
            // null from the last segment is returned the same way.
            if (i + 1 < segments.size() && cur == null) {
                break;
            }
        }
        return cur;
    }

    /**
     * 按 "." 和 "[" 拆分路径，任一段非法时返回 null
     */
    public final List<PathSegment> parsePath(String key) {
        // Example: "a.b[2]" splits into "a", "b" and "2]", giving key a, key b and index 2. "a..b"
        // gives an empty piece and "a[x]" fails to parse, so both return null. Trailing empties
        // are dropped, so "a." reads as "a". A null key throws NullPointerException here.
        String[] keys = key.split("\\.|\\[");
        if (keys != null && keys.length > 0) {
            List<PathSegment> ls = new ArrayList<>(keys.length);
            for (String t : keys) {
                if (TextUtils.isEmpty(t)) {
                    return null;
                }
                if (t.endsWith("]")) {
                    try {
                        int index = Integer.parseInt(t.substring(0, t.length() - 1));
                        PathSegment pathSegment = new PathSegment(index);
                        ls.add(pathSegment);
                    } catch (NumberFormatException e) {
                        return null;
                    }
                } else {
                    PathSegment pathSegment = new PathSegment(t);
                    ls.add(pathSegment);
                }
            }
            return ls;
        }
        return null;
    }

    @Override
    public ValueReader asValueReader() {
        return this;
    }
}
