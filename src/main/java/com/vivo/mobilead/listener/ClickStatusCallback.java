package com.vivo.mobilead.listener;

/**
 * A view that tracks its touches: whether it was touched, when, and whether the touch was a click.
 */
public interface ClickStatusCallback {
    long getTouchTime();

    boolean isClicked();

    boolean isTouchable();
}
