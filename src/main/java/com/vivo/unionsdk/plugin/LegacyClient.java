package com.vivo.unionsdk.plugin;

import android.content.Context;

import com.vivo.unionsdk.utils.LOG;

/**
 * The connection used when no game-service app new enough is installed: there is no service to
 * bind, so it reports at once that the game runs without one (state 4).
 */
public class LegacyClient extends AccountState {
    private static final String TAG = "LegacyClient";
    static final int STATE_NO_SERVICE = 4;

    public LegacyClient(Context context, String clientKey, int orientation, PluginCallback callback) {
        super(context, clientKey, orientation, callback);
    }

    @Override
    public void start() {
        LOG.i(TAG, "no game-service app to bind for " + this.context.getPackageName());
        if (this.callback != null) {
            this.callback.onConnectResult(STATE_NO_SERVICE);
        }
    }
}
