package state;

/**
 * State of a layout node that app.ui3.SessionCallback is told about.
 */
public class NodeState {
}
