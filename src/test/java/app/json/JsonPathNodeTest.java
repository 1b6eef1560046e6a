package app.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import json.JsonValues;

/** Path rules the template values rest on: indexes, malformed paths, the fallback handler. */
@RunWith(RobolectricTestRunner.class)
public class JsonPathNodeTest {

    @After
    public void clearHandler() {
        JsonHandlerRegistry.setHandler(null);
    }

    @Test
    public void pathsReadIndexesAndFallBackToTheHandler() throws Exception {
        JSONObject data = new JSONObject("{\"list\":[{\"n\":\"a\"},{\"n\":2.0}],\"x\":1}");

        assertEquals("2", new JsonPathNode("list[1].n").getString(data));
        // malformed paths never read
        assertNull(new JsonPathNode("list..n").segments);
        assertNull(JsonValues.readNode("${list[x]}"));
        // a missing value voids the composite and goes to the handler
        assertNull(JsonValues.readNode("v${list[5].n}").getValue(data));
        JsonHandlerRegistry.setHandler((item, segments) -> "h" + segments.size());
        assertEquals("vh3", JsonValues.readNode("v${list[5].n}").getString(data));
    }
}
