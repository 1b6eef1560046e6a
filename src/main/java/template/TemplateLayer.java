/*
 * Immutable layer description whose fields are copied from a TemplateLayerBuilder that
 * TemplateParser.parseLayer fills from JSON. The constructor also caches the items array as a JSON
 * string and derives span, xEnd and yEnd from the position and size fields.
 */
package template;

import org.json.JSONArray;

public class TemplateLayer {

    /**
     * The parser passes this as the fallback for the name key, so a layer without that key gets a
     * null name.
     */
    public static final String DEFAULT_TEXT = null;

    public final int index;
    public final String name;
    public final JSONArray items;
    public final String itemsJson;
    public final int x;
    public final int y;
    public final int width;
    public final int rows;
    public final int visibility;
    public final int columns;
    public final JSONArray extraItems;

    public final int span;
    public final int xEnd;
    public final int yEnd;

    public TemplateLayer(TemplateLayerBuilder builder) {
        index = builder.index;
        name = builder.name;
        items = builder.items;
        // Serialized once here, and null when the layer has no items array.
        itemsJson = items != null ? items.toString() : null;
        x = builder.x;
        y = builder.y;
        width = builder.width;
        rows = builder.rows;
        visibility = builder.visibility;
        columns = builder.columns;

        extraItems = builder.extraItems;

        // A negative row count yields -1; otherwise, for example, x=2, y=3, width=10, rows=4 gives
        // 2+3+4*(10+3)=57.
        span = rows < 0 ? -1 : (x + y + (rows * (width + y)));
        xEnd = x + y;
        yEnd = width + y;
    }

    public final boolean isVisible() {
        // Layers are visible by default because the builder starts visibility at 1.
        return this.visibility == 1;
    }

    public static class TemplateLayerBuilder {
        public int index;
        public String name;
        public JSONArray items;
        public int x;
        public int y;
        public int rows;
        public int visibility = 1;
        public int columns;
        public JSONArray extraItems;
        public int width;

        public TemplateLayer build() {
            return new TemplateLayer(this);
        }
    }
}
