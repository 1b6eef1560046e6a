package com.vivo.unionsdk.open;

/**
 * The game-service app's message assistant: whether it is available (code says why not) and its unread count.
 */
public interface SecretaryHandler {
    void onSecretaryEnable(boolean enable, int code);

    void onMessageCountChanged(int count);
}
