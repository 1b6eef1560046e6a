package com.EvdeRex.ads;

/**
 * Receives one result of a game-bridge request: whether it succeeded and the reply body.
 */
public interface ResultListener {
    void onResult(boolean success, String body);
}
