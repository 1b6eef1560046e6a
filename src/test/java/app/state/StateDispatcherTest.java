/*
 * Wires a StateDispatcher to an anonymous LayoutNode with a listener that collects every mapping
 * it sends. It gives the dispatcher mappings for types 2 and 7, then drives the node through
 * states 1, 1 and 0. Exactly one event is expected: the type-2 mapping, whose fields were bound
 * from JSON beforehand.
 */
package app.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.json.JsonPathNode;
import app.ui3.LayoutNode;

/** A node's state change sends the mapping of the new state, filled from data, once. */
@RunWith(RobolectricTestRunner.class)
public class StateDispatcherTest {

    @Test
    public void stateChangeSendsItsMappingOnce() throws Exception {
        LayoutNode node = new LayoutNode() {
        };
        List<JsonMapping> events = new ArrayList<>();
        // The listener ignores the source and keeps only the mapping, so events records what was
        // sent and in what order.
        StateDispatcher dispatcher = new StateDispatcher(node, (source, mapping) -> events.add(mapping));
        JsonMapping pressed = mapping(2);
        pressed.fields = Collections.singletonMap("title", new JsonPathNode("ad.title"));
        pressed.bindFrom(new JSONObject("{\"ad\":{\"title\":\"Hi\"}}"));
        dispatcher.dispatchStates(Arrays.asList(pressed, mapping(7)));

        node.setState(1);
        // The repeated 1 and the return to 0 must add no further events.
        node.setState(1);
        node.setState(0);

        assertEquals(1, events.size());
        assertSame(pressed, events.get(0));
        // bindFrom filled title from the ad.title path. After the change the same JSON object also
        // carries lastStateType 1.
        assertEquals("{\"title\":\"Hi\",\"lastStateType\":1}", pressed.json.toString());
    }

    static JsonMapping mapping(int type) {
        JsonMapping mapping = new JsonMapping();
        mapping.type = type;
        mapping.json = new JSONObject();
        return mapping;
    }
}
