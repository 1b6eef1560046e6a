package com.vivo.unionsdk.plugin;

import android.content.Context;

/**
 * A connection to the game-service app that signs in and pays for the game; it reports the
 * connection's state to its PluginCallback (0 connected, other values failed).
 */
public abstract class AccountState {

    public interface PluginCallback {
        void onConnectResult(int state);
    }

    protected Context context;
    protected String clientKey;
    protected int orientation;
    protected PluginCallback callback;

    AccountState(Context context, String clientKey, int orientation, PluginCallback callback) {
        this.context = context;
        this.clientKey = clientKey;
        this.orientation = orientation;
        this.callback = callback;
    }

    public abstract void start();

    /** Drops the callback: a released connection reports nothing more. */
    public void release() {
        this.callback = null;
    }
}
