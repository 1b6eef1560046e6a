package com.EvdeRex.DlYrlOcKE.gamesdk;

/**
 * Told of unshipped orders (PayManager.setUnshippedCallback).
 */
public interface ErrorCallback {
    void onError(int errorCode, String errorString);
}
