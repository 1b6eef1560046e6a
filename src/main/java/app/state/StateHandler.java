/*
 * Dispatches a JsonMapping against a LayoutNode.
 */
package app.state;

import app.ui3.LayoutNode;

public interface StateHandler {
    void dispatch(LayoutNode machine, JsonMapping mapping);
}
