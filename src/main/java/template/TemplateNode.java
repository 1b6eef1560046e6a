/*
 * Immutable tree node that TemplateParser builds bottom-up, so children exist before their parent
 * is constructed. The constructor copies the builder, turning empty event and style maps into
 * null. It then runs splitEvents, which moves triggering events under SpecialKeys.secondKeys into
 * pendingEvents. hasTrigger is true if any event triggered or any special style key is present.
 * nested records whether a direct child has a trigger. script and rawJson stay mutable; the parser
 * sets script only on the root.
 */
package template;

import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

import app.json.ConstantJsonNode;
import app.json.JsonNode;
import json.JsonValues;

import keys.SpecialKeys;

import org.json.JSONArray;

public class TemplateNode {

    public final String nodeName;
    public final TemplateNode[] children;
    public final Map<String, ConstantJsonNode> events;
    public final Map<String, JsonNode> styles;

    public final int depth;
    public final int flags;

    public final ViewTemplate[] views;
    public final TemplateAction[] actions;
    public final TemplateLayer[] layers;

    public final boolean hasTrigger;
    public final boolean nested;
    public final Map<String, ConstantJsonNode> pendingEvents;
    /**
     * Holds the ';'-joined scripts of the whole parsed tree on the root node and stays null on
     * every other node.
     */
    public String script;
    public String rawJson;

    public TemplateNode(TemplateNodeBuilder builder) {
        nodeName = builder.nodeName;
        children = builder.children;
        // The builder's map object itself is kept, so addEvent's removals during construction also
        // change builder.events.
        events = builder.events.size() > 0 ? builder.events : null;
        styles = builder.styles.size() > 0 ? builder.styles : null;
        views = builder.views;
        actions = builder.actions;
        layers = builder.layers;

        // Must run after events and styles are assigned, because splitEvents and hasKnownStyle
        // read those fields.
        Pair<Boolean, Map<String, ConstantJsonNode>> triggerPair = splitEvents();
        hasTrigger = triggerPair.first || hasKnownStyle();
        pendingEvents = triggerPair.second;

        // Reads child.hasTrigger, which is already set because the parser constructs children
        // before their parent.
        nested = hasTriggerChild();
        depth = builder.depth;
        flags = builder.flags;

        rawJson = builder.rawJson;
    }

    /**
     * Looks only at direct children, skipping null entries; deeper descendants count only through
     * a child's own hasTrigger.
     */
    public final boolean hasTriggerChild() {
        if (children == null) {
            return false;
        }
        for (final TemplateNode child : children) {
            if (child != null && child.hasTrigger) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the presence of a key from either SpecialKeys list matters; the style value itself is
     * never examined.
     */
    public final boolean hasKnownStyle() {
        if (styles == null) {
            return false;
        }
        for (final String key : SpecialKeys.firstKeys) {
            JsonNode v = styles.get(key);
            if (v != null) {
                return true;
            }
        }
        for (final String key : SpecialKeys.secondKeys) {
            JsonNode v = styles.get(key);
            if (v != null) {
                return true;
            }
        }
        return false;
    }

    // Moves triggering events of the second key set out of events into a separate map.
    public final Pair<Boolean, Map<String, ConstantJsonNode>> splitEvents() {

        Map<String, ConstantJsonNode> pendingEvents = null;
        if (events == null) {
            // With no events there is nothing to split, so the result is (false, null) and
            // pendingEvents stays null.
            return new Pair<>(false, null);
        }
        boolean hasTrigger = false;
        // First-set keys only raise the flag, stopping at the first trigger, and their events stay
        // in the events map.
        for (final String key : SpecialKeys.firstKeys) {
            ConstantJsonNode event = events.get(key);
            if (event != null && event.resolve().isTrigger()) {
                hasTrigger = true;
                break;
            }
        }
        // A second-set event triggers if its raw value is a JSONArray with any element string that
        // resolves to a trigger, or otherwise if the node itself resolves to one.
        for (final String key : SpecialKeys.secondKeys) {
            ConstantJsonNode event = events.get(key);
            if (event != null) {
                boolean pass = false;
                Object object = event.getRaw();
                if (object instanceof JSONArray) {
                    JSONArray array = (JSONArray) object;
                    for (int i = 0; i < array.length(); i++) {
                        String temp = array.optString(i);
                        if (temp != null && JsonValues.readString(temp).resolve().isTrigger()) {
                            pass = true;
                            break;
                        }
                    }
                } else {
                    pass = event.resolve().isTrigger();
                }
                if (pass) {
                    // Removal happens while iterating the SpecialKeys list rather than the map, so
                    // events can shrink inside this loop.
                    pendingEvents = addEvent(pendingEvents, key, event);
                    hasTrigger = true;
                }
            }
        }
        return new Pair<>(hasTrigger, pendingEvents);
    }

    /**
     * Creates the result map lazily on the first moved event and drops the key from events, so
     * each event ends up in exactly one of the two maps.
     */
    public final Map<String, ConstantJsonNode> addEvent(Map<String, ConstantJsonNode> map, String key, ConstantJsonNode event) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(key, event);
        events.remove(key);
        return map;
    }

    public static class TemplateNodeBuilder {
        public String nodeName;
        public TemplateNode[] children;
        /**
         * Starts empty; the TemplateNode constructor stores null when nothing was added.
         */
        public Map<String, ConstantJsonNode> events = new HashMap<>(10);
        public Map<String, JsonNode> styles = new HashMap<>();

        public int depth;
        public int flags;

        public ViewTemplate[] views;
        public TemplateAction[] actions;
        public TemplateLayer[] layers;
        public String rawJson;

        public TemplateNode build() {
            return new TemplateNode(this);
        }
    }
}
