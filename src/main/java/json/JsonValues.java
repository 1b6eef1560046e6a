package json;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONTokener;

import app.json.CompositeJsonNode;
import app.json.ConstantJsonNode;
import app.json.JsonNode;
import app.json.JsonPathNode;
import app.json.ValueReader;

/**
 * Reads template values. A string holding "${path}" reads that path of the data ("a.b[2]"); text
 * around one or more paths is joined with their values ("id_${user.id}"); anything else is a
 * constant.
 */
public final class JsonValues {

    public static ValueReader readValue(Object value) {
        JsonNode node = readNode(value);
        return node != null ? node : new ConstantJsonNode(value);
    }

    /**
     * The path node of a "${...}" string; null for constants and for malformed paths.
     */
    public static JsonNode readNode(Object value) {
        if (!(value instanceof String)) {
            return null;
        }
        String text = (String) value;
        List<ValueReader> parts = new ArrayList<>();
        int pos = 0;
        int start;
        while ((start = text.indexOf("${", pos)) >= 0) {
            int end = text.indexOf('}', start + 2);
            if (end < 0) {
                break;
            }
            JsonPathNode path = new JsonPathNode(text.substring(start + 2, end));
            if (path.segments == null) {
                return null;
            }
            if (start > pos) {
                parts.add(new ConstantJsonNode(text.substring(pos, start)));
            }
            parts.add(path);
            pos = end + 1;
        }
        if (parts.isEmpty()) {
            return null;
        }
        if (pos < text.length()) {
            parts.add(new ConstantJsonNode(text.substring(pos)));
        }
        return parts.size() == 1 ? (JsonNode) parts.get(0) : new CompositeJsonNode(parts);
    }

    /**
     * A constant from the text of a JSON literal: "1" gives 1, "true" gives true, other text stays
     * as it is.
     */
    public static ConstantJsonNode readString(String text) {
        Object value = text;
        try {
            JSONTokener tokener = new JSONTokener(text);
            Object parsed = tokener.nextValue();
            // only a literal that takes the whole text
            if (tokener.nextClean() == '\0') {
                value = parsed;
            }
        } catch (JSONException e) {
            // not a literal: the text itself
        }
        return new ConstantJsonNode(value);
    }
}
