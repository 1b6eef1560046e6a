package com.EvdeRex.ads;

import androidx.lifecycle.LifecycleOwner;

/**
 * Holds the lifecycle owner whose lifecycle the game host follows (SdkBridgeActivity.GAME_LIFECYCLE).
 */
public class LifecycleHelper {
    private final LifecycleOwner owner;

    public LifecycleHelper(LifecycleOwner owner) {
        this.owner = owner;
    }
}
