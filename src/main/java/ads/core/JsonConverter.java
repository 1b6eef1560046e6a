/*
 * Recursively converts org.json trees into plain Java collections. Nested objects become HashMaps
 * and arrays become ArrayLists, while other values are kept as they are.
 */
package ads.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonConverter {
        public static Map<String, Object> toMap(JSONObject json) {
            if (json == null) return null;
            Map<String, Object> retMap = new HashMap<String, Object>();
            Iterator<String> keys = json.keys();
            while (keys != null && keys.hasNext()) {
                String key = keys.next();
                Object value = json.opt(key);
                // opt returns null only for absent entries. JSONObject.NULL is a real object, so
                // explicit JSON nulls survive as JSONObject.NULL and are not dropped.
                if (value == null) continue;
                if (value instanceof JSONObject) value = toMap((JSONObject) value);
                else if (value instanceof JSONArray) value = toList((JSONArray) value);
                retMap.put(key, value);
            }
            return retMap;
        }

        public static List<Object> toList(JSONArray array) {
            if (array == null) return null;
            List<Object> list = new ArrayList<Object>();
            int len = array.length();
            for (int i = 0; i < len; i++) {
                Object value = array.opt(i);
                // Any null element is dropped, so later elements end up at lower indices than in
                // the array.
                if (value == null) continue;
                if (value instanceof JSONObject) value = toMap((JSONObject) value);
                else if (value instanceof JSONArray) value = toList((JSONArray) value);
                list.add(value);
            }
            return list;
        }

        public static boolean isEmptyJson(JSONObject json) {
            // True for null as well as for an object with no keys.
            return json == null || json.length() <= 0;
        }
    }
