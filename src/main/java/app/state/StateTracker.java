/*
 * Remembers one JsonMapping per state type and, when its LayoutNode changes state, reports the
 * mapping for the new state through the callback. The constructor registers the tracker on
 * machine, and accept stores each mapping under its type minus one, replacing any earlier mapping
 * of that type.
 */
package app.state;

import java.util.HashMap;
import java.util.Map;

import app.ui3.LayoutNode;

public class StateTracker implements LayoutNode.StateListener, DataListener {


    public final LayoutNode machine;
    public final LayoutNode.NodeCallback callback;
    // keyed by the zero-based state type
    public final Map<Integer, JsonMapping> trackers
            = new HashMap<>(3);



    public StateTracker(LayoutNode machine, LayoutNode.NodeCallback callback) {
        super();
        this.machine = machine;
        this.callback = callback;
        machine.addStateListener(this);
    }


    @Override
    public void onStateChanged(LayoutNode machine, int lastType, int curType) {
        if (trackers.size() > 0) {
            final JsonMapping mapping = trackers.get(curType);
            if (mapping != null) {
                // lastType is zero-based, so adding one restores the one-based numbering of
                // mapping types: a change from state 0 to state 1 fires the type-2 mapping with
                // lastStateType 1.
                mapping.putField("lastStateType", lastType + 1);
                callback.onStateEvent(this.machine, mapping);
            }
        }
    }

    @Override
    public void accept(JsonMapping mapping) {
        trackers.put(mapping.type - 1, mapping);
    }
}
