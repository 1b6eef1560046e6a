package app.ui3;

import app.json.ValueReader;

/**
 * Layout params of a layout node: size (0 = not set; widthPercent/heightPercent, when above 0, take
 * it as a fraction of the parent's), margins, aspect ratio scale = width / height (0 = none), and
 * whether the params changed since the parent last rebuilt them. The getters keep their callers'
 * names: getRight is the width, getPosition the height, getLeft/getScrollY/getDepth/getItemCount
 * the left/right/top/bottom margins.
 */
public class Panel {
    public int width;
    public int height;
    public float widthPercent;
    public float heightPercent;
    public int leftMargin;
    public int topMargin;
    public int rightMargin;
    public int bottomMargin;
    public float scale;
    public boolean paramsChanged;

    public final int getMode() {
        throw null;
    }

    public final int getIndex() {
        throw null;
    }

    public boolean handleKey(String name, ValueReader key) {
        throw null;
    }

    /**
     * Works out the percent sizes against the parent's size; true when there was one to apply.
     */
    public final boolean contains(int x, int y) {
        boolean percent = false;
        if (widthPercent > 0) {
            width = Math.round(x * widthPercent);
            percent = true;
        }
        if (heightPercent > 0) {
            height = Math.round(y * heightPercent);
            percent = true;
        }
        return percent;
    }

    public final boolean isFocused() {
        return paramsChanged;
    }

    public final int getPosition() {
        return height;
    }

    public final int getDepth() {
        return topMargin;
    }

    public final int getScrollX() {
        throw null;
    }

    public final int getScrollY() {
        return rightMargin;
    }

    public int measure() {
        throw null;
    }

    public final float getScale() {
        return scale;
    }

    public final void invalidate() {
        paramsChanged = false;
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
        return leftMargin;
    }

    public final int getRight() {
        return width;
    }

    public final int getItemCount() {
        return bottomMargin;
    }
}
