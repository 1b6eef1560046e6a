/*
 * Holds the screen x and y of a tapped dialog button, as InteractionDialog fills it from
 * getLocationOnScreen.
 */
package com.vivo.mobilead.unified.base.view.dialog.action;

/**
 * Where a dialog's action was tapped.
 */
public class ActionInfo {
    private final int x;
    private final int y;

    public ActionInfo(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
