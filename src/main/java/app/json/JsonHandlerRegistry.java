/*
 * A process-wide static slot for one fallback Handler2, which JsonPathNode calls when a path walk
 * yields null. Setting a handler replaces the previous one. With none set, the fallback returns
 * null.
 */
package app.json;

import java.util.List;

import org.json.JSONObject;

/**
 * 路径取值失败时的兜底处理器注册
 */
public class JsonHandlerRegistry {
    public interface Handler2 {
        Object handle(JSONObject item, List<PathSegment> segments);
    }

    public static void setHandler(Handler2 handler) {
        JsonHandlerRegistry.handler = handler;
    }

    public static Handler2 handler;

    public static Object invokeHandler(JSONObject item, List<PathSegment> segments) {
        if (handler == null) {
            return null;
        } else {
            return handler.handle(item, segments);
        }
    }
}
