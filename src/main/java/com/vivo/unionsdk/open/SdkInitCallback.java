package com.vivo.unionsdk.open;

/**
 * Told once when a client has finished its init.
 */
public interface SdkInitCallback {
    void onInitFinished();
}
