package com.vivo.unionsdk.open;

/**
 * Vibration status: 0 enabled by the service app, 1 SDK not ready, 2 service app can't vibrate, 3 lite client.
 */
public interface VibrateStatusCallback {
    void onReceivedVibrateStatus(int status);
}
