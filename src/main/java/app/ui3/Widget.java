package app.ui3;

import app.json.ValueReader;

/**
 * Padding of a layout node, left, top, right, bottom (percents above 0 take it as a fraction of
 * the parent's size), and whether it changed since it was last copied to the view. The getters
 * keep their callers' names: getY/getHeight/getX/getWidth are the left/top/right/bottom padding.
 */
public class Widget {
    public final int[] padding = new int[4];
    public final float[] percents = new float[4];
    public boolean changed;

    public boolean matches(String input, ValueReader seed) {
        throw null;
    }

    /**
     * Works out the percent paddings against the parent's width (lo) and height (hi); true when
     * there was one to apply.
     */
    public final boolean inRange(int lo, int hi) {
        boolean percent = false;
        for (int i = 0; i < 4; i++) {
            if (percents[i] > 0) {
                // left and right follow the parent's width, top and bottom its height
                padding[i] = Math.round((i % 2 == 0 ? lo : hi) * percents[i]);
                percent = true;
            }
        }
        return percent;
    }

    public boolean isActive() {
        return changed;
    }

    public int getX() {
        return padding[2];
    }

    public void reset() {
        changed = false;
    }

    public int getY() {
        return padding[0];
    }

    public int getWidth() {
        return padding[3];
    }

    public int getHeight() {
        return padding[1];
    }
}
