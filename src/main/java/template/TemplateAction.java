/*
 * Holds an immutable action of a template node. The caller fills the public fields of
 * TemplateActionBuilder and calls build, which copies each field into the final fields here. The
 * params map and the JSON objects are assigned by reference, so changing them after build also
 * changes the action.
 */
package template;

import java.util.Map;

import org.json.JSONObject;

import app.json.JsonNode;

/**
 * An action of a template node ("61"): type "62", name "63" and the settings under "64".
 */
public class TemplateAction {

    public final int type;
    public final String name;
    public final String successAction;
    public final JSONObject successData;
    public final JSONObject failData;
    public final Map<String, JsonNode> params;
    public final String rawJson;

    public TemplateAction(TemplateActionBuilder builder) {
        type = builder.type;
        name = builder.name;
        successAction = builder.successAction;
        successData = builder.successData;
        failData = builder.failData;
        params = builder.params;
        rawJson = builder.rawJson;
    }

    public static class TemplateActionBuilder {
        public int type;
        public String name;
        public String successAction;
        public JSONObject successData;
        public JSONObject failData;
        public Map<String, JsonNode> params;
        public String rawJson;

        public TemplateAction build() {
            return new TemplateAction(this);
        }
    }
}
