package com.vivo.sdkplugin.pay;

/**
 * Told the result code the game-service app answered a command with.
 */
public interface CommandResultListener {

    void onResult(int result);
}
