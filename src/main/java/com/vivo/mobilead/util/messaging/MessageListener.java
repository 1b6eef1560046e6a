package com.vivo.mobilead.util.messaging;

/**
 * Hears the messages the cross-process bus delivers for an action.
 */
public interface MessageListener {
    void onMessage(BroadcastMessage message);
}
