/*
 * Checks that TemplateParser turns a numeric-keyed JSON template into a TemplateNode tree whose
 * string values resolve ${...} placeholders against a data object. It also checks that each bad
 * template yields null and its own error code.
 */
package template;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A numeric-keyed layout template into a TemplateNode tree whose values read ad data. */
@RunWith(RobolectricTestRunner.class)
public class TemplateParserTest {

    static final String TEMPLATE = "{\"1\":\"card\",\"38\":2,\"43\":10,\"44\":20,\"68\":3,\"javaScript\":\"init()\","
            + "\"2\":[{\"1\":\"title\",\"text\":\"${ad.title}\",\"size\":14,\"javaScript\":\"show();\"},"
            + "{\"1\":\"\"},"
            + "{\"1\":\"link\",\"tag\":\"id_${ad.id}\"}],"
            + "\"21\":[{\"22\":1,\"23\":\"Go\",\"25\":{\"sag\":\"open\",\"nl\":1,\"color\":\"${ad.color}\",\"x\":5}}],"
            + "\"27\":[{\"28\":\"back\",\"31\":10,\"32\":4,\"33\":3,\"39\":20}],"
            + "\"61\":[{\"62\":5,\"63\":\"click\",\"64\":{\"sag\":\"go\",\"brd\":{\"k\":1},\"url\":\"${ad.url}\",\"n\":3}}]}";

    @Test
    public void parsesTemplateIntoNodeTreeReadingData() throws Exception {
        TemplateParser parser = new TemplateParser();
        TemplateNode root = parser.parse(TEMPLATE);
        JSONObject data = new JSONObject("{\"ad\":{\"title\":\"Hello\",\"id\":7,\"color\":\"#fff\",\"url\":\"u\"}}");

        assertEquals(107, parser.errorCode);
        assertEquals("card", root.nodeName);
        // The root script "init()" gets a ";" appended before the child's "show();" is joined onto
        // it.
        assertEquals("init();show();", root.script);
        // the child without a name is dropped; children inherit the root's depth as their limit
        assertEquals(2, root.children.length);
        TemplateNode title = root.children[0];
        assertEquals(3, title.flags);
        // Placeholders resolve only when a data object is passed, so "${ad.title}" gives "Hello"
        // here and "id_${ad.id}" gives "id_7" below.
        assertEquals("Hello", title.styles.get("text").getString(data));
        assertEquals(14, title.events.get("size").getInt());
        assertEquals("id_7", root.children[1].styles.get("tag").getString(data));

        ViewTemplate view = root.views[0];
        assertEquals("Go", view.label);
        assertEquals("open", view.action);
        assertTrue(view.newLine);
        assertEquals("#fff", view.styles.get("color").getString(data));
        // From the "25" object, "sag" became the action, "nl" 1 became newLine true and the string
        // "color" went to styles, which left only "x" for the tag.
        assertEquals("{\"x\":5}", view.tag);

        assertEquals(86, root.layers[0].span);
        TemplateAction action = root.actions[0];
        assertEquals("click", action.name);
        assertEquals(1, action.successData.getInt("k"));
        assertEquals("u", action.params.get("url").getString(data));
        // As with views, "sag", "brd" and the string "url" are taken out, which leaves {"n":3} as
        // the raw JSON.
        assertEquals("{\"n\":3}", action.rawJson);
    }

    @Test
    public void rejectsTemplatesWithTheirErrorCodes() {
        String[] templates = {"{not json", "{\"2\":[] }", "{\"1\":\"\" }", "{\"1\":\"a\",\"38\":1}",
                "{\"1\":\"a\",\"43\":17}", "{\"1\":\"a\",\"44\":15}"};
        int[] codes = new int[templates.length];
        for (int i = 0; i < templates.length; i++) {
            TemplateParser parser = new TemplateParser();
            assertNull(parser.parse(templates[i]));
            codes[i] = parser.errorCode;
        }
        // The codes follow the template order: malformed JSON, no "1" name and an empty name come
        // first. Then come "38", "43" and "44" values of 1, 17 and 15, where the root template's
        // 2, 10 and 20 pass.
        assertArrayEquals(new int[]{100, 102, 103, 104, 105, 106}, codes);
    }
}
