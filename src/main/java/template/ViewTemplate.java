/*
 * Immutable view description copied from a builder that TemplateParser.parseViewTemplate and
 * fillViewTemplate fill. label, hint and tag default to an empty string, whereas styles is null
 * when absent or empty, so readers must check styles for null.
 */
package template;

import app.json.JsonNode;

import java.util.Map;

import org.json.JSONObject;

public class ViewTemplate {

    public final int kind;
    public final String label;
    public final String hint;
    public final String tag;

    public final Map<String, JsonNode> styles;
    public final String action;
    public final JSONObject leftData;
    public final JSONObject rightData;
    public final boolean newLine;
    public final String altAction;

    public final String payload;

    public ViewTemplate(ViewTemplateBuilder builder) {
        kind = builder.kind;
        label = builder.label;
        hint = builder.hint;
        tag = builder.tag;
        // Null when fillViewTemplate never created the map or when no leftover key was readable.
        styles = (builder.styles != null && builder.styles.size() > 0) ? builder.styles : null;
        action = builder.action;
        leftData = builder.leftData;
        rightData = builder.rightData;
        newLine = builder.newLine;
        altAction = builder.altAction;
        payload = builder.payload;
    }

    public static class ViewTemplateBuilder {
        public int kind;
        /**
         * These defaults apply only when the parser never assigns the field.
         */
        public String label = "";
        public String hint = "";
        public String tag = "";

        public Map<String, JsonNode> styles;
        public String action;
        public JSONObject leftData;
        public JSONObject rightData;
        /**
         * Stays false unless the source had "nl" as an Integer 1.
         */
        public boolean newLine;
        public String altAction;
        public String payload;

        public ViewTemplate build(){
            return new ViewTemplate(this);
        }
    }
}
