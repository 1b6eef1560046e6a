/*
 * Each method here only throws a NullPointerException through throw null, so any call to them
 * raises at once.
 */
package layout;

public class LayoutDelegate {
    public void onLayoutChanged() {
        throw null;
    }

    public void onSizeChanged() {
        throw null;
    }

    public void onDetach() {
        throw null;
    }

    public void onAttach() {
        throw null;
    }

    public void setClipToBounds(boolean b) {
        throw null;
    }

    public void setChildrenEnabled(boolean b) {
        throw null;
    }
}
