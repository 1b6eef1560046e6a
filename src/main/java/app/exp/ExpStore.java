/*
 * Holds process-wide concurrent maps and a queue in static fields, so subclasses and callers share
 * the same experiment cache, flags, counts and pending events.
 */
package app.exp;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

public class ExpStore {
    public static final Queue<JSONObject> pendingEvents = new ConcurrentLinkedQueue<>();
    public static final Map<String, Integer> expFlags = new ConcurrentHashMap<>();
    public static final Map<String, Integer> expCounts = new ConcurrentHashMap<>();
    public static final Map<String, Integer> expCache = new ConcurrentHashMap<>();

    public static Map<String, Integer> getExpCache() {
        return expCache;
    }

    /**
     * For example, scene banner yields banner_eaexp, and a null scene yields null_eaexp because
     * string concatenation prints null.
     */
    public static String toExpKey(String scene) {
        return scene + "_eaexp";
    }
}
