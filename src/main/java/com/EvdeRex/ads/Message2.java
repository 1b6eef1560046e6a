package com.EvdeRex.ads;

/**
 * A message for the game activity, posted on EventBus to SdkBridgeActivity.event(Message2).
 */
public class Message2 {
}
