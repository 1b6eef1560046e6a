package com.vivo.mobilead.unified.base.callback;

/**
 * Told of the errors a light (end-card) page reports through its bridge.
 */
public interface LightComponentsListener {
    void onPageError(int code, String message);
}
