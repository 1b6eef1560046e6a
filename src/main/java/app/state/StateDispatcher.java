/*
 * Routes each JsonMapping whose type is 1, 2 or 3 to one StateTracker, created on first need for
 * this dispatcher's machine and callback; mappings of any other type are ignored.
 */
package app.state;

import java.util.List;

import app.ui3.LayoutNode;

public class StateDispatcher {

    public final LayoutNode machine;
    public final LayoutNode.NodeCallback callback;

    public DataListener listener;


    public StateDispatcher(LayoutNode machine, LayoutNode.NodeCallback callback) {
        super();
        this.machine = machine;
        this.callback = callback;
    }

    public void dispatchStates(List<JsonMapping> mappingList) {
        for (JsonMapping mapping : mappingList) {
            switch (mapping.type) {
                // only types 1 to 3 are handed to the tracker
                case 1:
                case 2:
                case 3:
                    // Creating the tracker only once keeps it from registering as a state listener
                    // on machine more than once across calls.
                    if (listener == null) {
                        listener = new StateTracker(machine, callback);
                    }
                    listener.accept(mapping);
                    break;
            }
        }
    }


}
