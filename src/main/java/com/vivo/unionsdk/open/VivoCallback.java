package com.vivo.unionsdk.open;

/**
 * Answer to a command the game sent by key (ISdkClient.sendCommand).
 */
public interface VivoCallback {
    void onCallbackResult(String key, String code, String data);
}
