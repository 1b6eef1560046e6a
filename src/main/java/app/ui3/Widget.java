package app.ui3;

import app.json.ValueReader;

public class Widget {

    public boolean matches(String input, ValueReader seed) {
        throw null;
    }

    public final boolean inRange(int lo, int hi) {
        throw null;
    }

    public boolean isActive() {
        throw null;
    }

    public int getX() {
        throw null;
    }

    public void reset() {
        throw null;
    }

    public int getY() {
        throw null;
    }

    public int getWidth() {
        throw null;
    }

    public int getHeight() {
        throw null;
    }
}
