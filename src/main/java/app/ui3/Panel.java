package app.ui3;

import app.json.ValueReader;

public class Panel {

    public final int getMode() {
        throw null;
    }

    public final int getIndex() {
        throw null;
    }

    public boolean handleKey(String name, ValueReader key) {
        throw null;
    }

    public final boolean contains(int x, int y) {
        throw null;
    }

    public final boolean isFocused() {
        throw null;
    }

    public final int getPosition() {
        throw null;
    }

    public final int getDepth() {
        throw null;
    }

    public final int getScrollX() {
        throw null;
    }

    public final int getScrollY() {
        throw null;
    }

    public int measure() {
        throw null;
    }

    public final float getScale() {
        throw null;
    }

    public final void invalidate() {
        throw null;
    }

    public final int getTop() {
        throw null;
    }

    public int computeSize() {
        throw null;
    }

    public final int getBottom() {
        throw null;
    }

    public final int getLeft() {
        throw null;
    }

    public final int getRight() {
        throw null;
    }

    public final int getItemCount() {
        throw null;
    }
}
