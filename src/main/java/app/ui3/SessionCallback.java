/*
 * Reports the start and end of a node's session and asks whether to block it.
 */
package app.ui3;

import state.NodeState;

public interface SessionCallback {
    void onStart(LayoutNode node, NodeState state);
    void onEnd(LayoutNode node, NodeState state);
    boolean shouldBlock(LayoutNode node, NodeState state);
}
