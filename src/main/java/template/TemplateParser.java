/*
 * Turns a JSON string into a TemplateNode tree. parse checks and parses the string, then parseNode
 * recurses through child arrays and hands view, layer and action arrays to their own parse
 * methods. Each handled key is removed from the input JSONObject, so the input is consumed as it
 * is read. Remaining keys become styles or events, depending on what JsonValues.readValue returns.
 * One StringBuilder collects every node's script for the root, and errorCode is shared state
 * overwritten at each step.
 */
package template;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;

import ads.core.AppLog;
import ads.core.JsonConverter;

import app.json.ConstantJsonNode;
import app.json.JsonNode;
import json.JsonValues;
import app.json.ValueReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateParser {

    /**
     * Last outcome code: 100 for invalid JSON, 101 for an empty object, 102 to 106 for a rejected
     * node, and 107 after a node is built. A rejected child is overwritten by its parent's later
     * 107.
     */
    public int errorCode;

    public TemplateNode parse(String raw) {
        // Inputs that are null or shorter than 9 characters return null without touching
        // errorCode, so it keeps the previous call's value.
        if (raw == null || raw.length() < 9) {
            return null;
        }
        JSONObject root;
        try {
            root = new JSONObject(raw);
        } catch (JSONException e) {
            errorCode = 100;
            AppLog.logThrowable("parse template error", e);
            return null;
        }
        // Set before the emptiness check so an empty object reports 101; any nonempty object gets
        // its code replaced inside parseNode.
        errorCode = 101;
        if (root.length() == 0) {
            return null;
        }

        // Shared across the whole recursion; a node's script is appended before its children are
        // visited, so scripts join in pre-order.
        final StringBuilder sb = new StringBuilder();
        TemplateNode node = parseNode(root, 0, sb);
        if (node != null) {
            node.script = sb.toString();
        }
        return node;
    }

    /**
     * For example, (0, 5) gives 5 and (3, 5) gives 3.
     */
    public final int firstNonZero(int value, int fallback){
        return value == 0 ? fallback : value;
    }

    // Sets errorCode to 102..106 when the node is rejected, 107 when it was built.
    public final TemplateNode parseNode(JSONObject object, int limited, StringBuilder sb) {
        // A missing "1" key gives 102, while a value whose string form is empty gives 103.
        Object idObj = object.remove("1");
        String nodeName = (idObj != null ? idObj.toString() : null);
        if (TextUtils.isEmpty(nodeName)) {
            errorCode = idObj == null ? 102 : 103;
            return null;
        }
        Object objectVersion = object.remove("38");
        // When present, "38" must be a Number whose int value is 2; 2.7 passes because intValue
        // truncates it to 2.
        if (objectVersion != null && (!(objectVersion instanceof Number) || ((Number) objectVersion).intValue() != 2)) {
            errorCode = 104;
            return null;
        }
        Object validPriority = object.remove("43");
        // When present, "43" must be a Number no greater than 16, and "44" below must be at least
        // 16.
        if (validPriority != null && (!(validPriority instanceof Number) || ((Number) validPriority).intValue() > 16)) {
            errorCode = 105;
            return null;
        }
        Object renderPriority = object.remove("44");
        if (renderPriority != null && (!(renderPriority instanceof Number) || ((Number) renderPriority).intValue() < 16)) {
            errorCode = 106;
            return null;
        }
        TemplateNode.TemplateNodeBuilder builder = new TemplateNode.TemplateNodeBuilder();
        builder.nodeName = nodeName;

        // Appends ';' to scripts that lack it, so "a()" and "b()" join as "a();b();".
        Object javaScript = object.remove("javaScript");
        if (javaScript instanceof String) {
            String script = (String) javaScript;
            sb.append(script);
            if (!script.endsWith(";")) {
                sb.append(';');
            }
        }

        // flags stores the limit passed down by the parent, which is 0 for the root.
        builder.flags = limited;
        // A nonzero depth here replaces the inherited limit for the children. For example, a root
        // with depth 3 passes 3 down, and a child without "68" passes that same 3 on to its own
        // children.
        Object depthObj = object.remove("68");
        if (depthObj instanceof Number) {
            builder.depth = ((Number) depthObj).intValue();
        }

        // Only keys not removed above reach this loop.
        Iterator<String> iterator = object.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            Object valueObj = object.opt(key);
            if (valueObj == null) {
                continue;
            }
            switch (key) {
                case "2":
                    JSONArray array = (JSONArray) valueObj;
                    int len = array.length();
                    if (len > 0) {
                        TemplateNode[] children = new TemplateNode[len];
                        int nextLimited = firstNonZero(builder.depth, limited);
                        int curIndex = 0;
                        for (int index = 0; index < len; index++) {
                            TemplateNode node = parseNode(array.optJSONObject(index), nextLimited, sb);
                            if (node != null) {
                                children[curIndex++] = node;
                            }
                        }
                        // Rejected children are dropped without rejecting the parent, and the
                        // survivors are compacted in order. For example, 4 entries with one
                        // rejected produce an array of 3.
                        if (curIndex == len) {
                            builder.children = children;
                        } else {
                            builder.children = new TemplateNode[curIndex];
                            System.arraycopy(children, 0, builder.children, 0, curIndex);
                        }
                    }
                    break;
                case "21":
                    array = (JSONArray) valueObj;
                    len = array.length();
                    if (len > 0) {
                        // Unlike children, view, layer and action arrays keep one slot per element
                        // with no filtering.
                        builder.views = new ViewTemplate[len];
                        for (int i = 0; i < len; i++) {
                            builder.views[i] = parseViewTemplate(array.optJSONObject(i));
                        }
                    }
                    break;
                case "27":
                    array = (JSONArray) valueObj;
                    len = array.length();
                    if (len > 0) {
                        builder.layers = new TemplateLayer[len];
                        for (int i = 0; i < len; i++) {
                            builder.layers[i] = parseLayer(array.optJSONObject(i));
                        }
                    }
                    break;
                case "61":
                    array = (JSONArray) valueObj;
                    len = array.length();
                    if (len > 0) {
                        builder.actions = new TemplateAction[len];
                        for (int i = 0; i < len; i++) {
                            builder.actions[i] = parseAction(array.optJSONObject(i));
                        }
                    }
                    break;

                // debugInfo is skipped so it never becomes a style or an event.
                case "debugInfo":
                    break;
                default:
                    // Readers that are neither JsonNode nor ConstantJsonNode are discarded.
                    ValueReader reader = JsonValues.readValue(valueObj);
                    if (reader instanceof JsonNode) {
                        builder.styles.put(key, (JsonNode) reader);
                    } else if (reader instanceof ConstantJsonNode) {
                        builder.events.put(key, (ConstantJsonNode) reader);
                    }
                    break;
            }
        }
        // Set after all children are parsed, so a built node always leaves 107 even if a child set
        // a rejection code.
        errorCode = 107;
        return builder.build();
    }

    /**
     * Only keys "62", "63" and "64" are read; others are ignored, and "64" is passed to
     * fillAction.
     */
    public final TemplateAction parseAction(JSONObject object) {
        TemplateAction.TemplateActionBuilder builder = new TemplateAction.TemplateActionBuilder();

        Iterator<String> iterator = object.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            switch (key) {
                case "62":
                    builder.type = object.optInt(key);
                    break;
                case "63":
                    builder.name = object.optString(key);
                    break;
                case "64":
                    fillAction(object.optJSONObject(key), builder);
                    break;
            }
        }

        return builder.build();
    }

    /**
     * Each recognized key sets one builder field; unknown keys are ignored. Visibility falls back
     * to 1 both when "34" is absent and when optInt cannot read it.
     */
    public final TemplateLayer parseLayer(JSONObject object) {
        TemplateLayer.TemplateLayerBuilder builder = new TemplateLayer.TemplateLayerBuilder();
        Iterator<String> iterator = object.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            switch (key) {
                case "28":
                    builder.name = object.optString(key, TemplateLayer.DEFAULT_TEXT);
                    break;
                case "29":
                    builder.index = object.optInt(key);
                    break;
                case "30":
                    builder.items = object.optJSONArray(key);
                    break;
                case "31":
                    builder.x = object.optInt(key);
                    break;
                case "32":
                    builder.y = object.optInt(key);
                    break;
                case "33":
                    builder.rows = object.optInt(key);
                    break;
                case "34":
                    builder.visibility = object.optInt(key, 1);
                    break;
                case "35":
                    builder.columns = object.optInt(key);
                    break;
                case "36":
                    builder.extraItems = object.optJSONArray(key);
                    break;
                case "39":
                    builder.width = object.optInt(key);
                    break;
            }
        }

        return builder.build();
    }

    /**
     * Reads "22", "23" and "24" directly and passes the nested object under "25" to
     * fillViewTemplate.
     */
    public final ViewTemplate parseViewTemplate(JSONObject object) {
        ViewTemplate.ViewTemplateBuilder builder = new ViewTemplate.ViewTemplateBuilder();
        Iterator<String> iterator = object.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            switch (key) {
                case "22":
                    builder.kind = object.optInt(key);
                    break;
                case "23":
                    builder.label = object.optString(key);
                    break;
                case "24":
                    builder.hint = object.optString(key);
                    break;
                case "25":
                    fillViewTemplate(object.optJSONObject(key), builder);
                    break;
            }
        }

        return builder.build();
    }

    /**
     * Takes out "sag", "brd" and "bsd", keeping each only when it has the expected type. Any other
     * key that JsonValues.readNode can read goes into params, and whatever remains is serialized
     * into rawJson.
     */
    public final void fillAction(JSONObject object, TemplateAction.TemplateActionBuilder builder) {
        if (JsonConverter.isEmptyJson(object)) {
            return;
        }
        Object action = object.remove("sag");
        if (action instanceof String) {
            builder.successAction = (String) action;
        }
        Object data = object.remove("brd");
        if (data instanceof JSONObject) {
        builder.successData = (JSONObject) data;
    }
    Object failData = object.remove("bsd");
        if (failData instanceof JSONObject) {
        builder.failData = (JSONObject) failData;
    }

        // params is created only if keys remain after the known ones are removed.
        if(JsonConverter.isEmptyJson(object)) return;
        builder.params = new HashMap<>();
        Iterator<String> iterator = object.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            JsonNode sth = JsonValues.readNode(object.opt(key));
            if (sth == null) {
                continue;
            }
            builder.params.put(key, sth);
            // Removing through the keys iterator drops the key from object, so only keys that
            // readNode rejected are left for rawJson.
            iterator.remove();
        }
        // For example, leftovers {a, b} where only a is readable leave rawJson as the JSON of b
        // alone.
        if (object.length() > 0) {
            builder.rawJson = object.toString();
        }
    }

    /**
     * Follows the same remove-then-collect pattern as fillAction, with six known keys; readable
     * leftovers become styles and unreadable ones are serialized into tag.
     */
    public final void fillViewTemplate(JSONObject object, ViewTemplate.ViewTemplateBuilder builder) {
        if (JsonConverter.isEmptyJson(object)) {
            return;
        }
        Object action = object.remove("sag");
        if (action instanceof String) {
            builder.action = (String) action;
        }
        Object data = object.remove("brd");
        if(data instanceof JSONObject){
            builder.leftData = (JSONObject) data;
        }
        Object failData = object.remove("bsd");
        if(failData instanceof JSONObject){
            builder.rightData = (JSONObject) failData;
        }
        Object newLine = object.remove("nl");
        // Only an Integer equal to 1 sets newLine; other number types leave it false.
        if(newLine instanceof Integer){
            builder.newLine = (int)newLine == 1;
        }
        Object altAction = object.remove("saf");
        if(altAction instanceof String){
            builder.altAction = (String) altAction;
        }
        Object payload = object.remove("bpd");
        if(payload instanceof String){
            builder.payload = (String) payload;
        }

        if(JsonConverter.isEmptyJson(object)) return;
        // This map may stay empty, and the ViewTemplate constructor then turns it into null.
        builder.styles = new HashMap<>();
        Iterator<String> iterator = object.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            JsonNode sth = JsonValues.readNode(object.opt(key));
            if (sth == null) {
                continue;
            }
            builder.styles.put(key, sth);
            iterator.remove();
        }
        // When nothing is left over, tag keeps the builder's default of "".
        if (object.length() > 0) {
            builder.tag = object.toString();
        }
    }

}
