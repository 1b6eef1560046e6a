package com.vivo.mobilead.util;

/**
 * Told when a tracked activity is destroyed.
 */
public interface ActivityCallback {
    void onDestroyed();
}
