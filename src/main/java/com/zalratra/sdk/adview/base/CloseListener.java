package com.zalratra.sdk.adview.base;

/**
 * Callback with one method, onClose, taking no arguments; AdBaseView accepts it through
 * setCloseListener.
 */
public interface CloseListener {
    void onClose();
}
