package com.vivo.unionsdk.dynamic.client.internal;

import com.vivo.unionsdk.client.bootstrap.PluginClassLoader;

/**
 * Whether this client code was loaded from a downloaded client plugin (through PluginClassLoader)
 * rather than built into the game.
 */
public class DynamicClientState {
    private static final DynamicClientState INSTANCE = new DynamicClientState();

    public static DynamicClientState getInstance() {
        return INSTANCE;
    }

    /** Version of the client code, the one the game-service app is told with each command. */
    public int getClientVersion() {
        return 4771;
    }

    public boolean isEnabled() {
        return DynamicClientState.class.getClassLoader() instanceof PluginClassLoader;
    }
}
