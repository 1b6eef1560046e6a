package com.vivo.unionsdk.open;

/**
 * The game's init listener, kept in its config and handed to the client's initSdk.
 */
public interface InitCallback {
}
