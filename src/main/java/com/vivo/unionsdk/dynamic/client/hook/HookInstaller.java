package com.vivo.unionsdk.dynamic.client.hook;

import android.content.Context;

import com.vivo.unionsdk.dynamic.client.internal.DynamicClientState;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

/**
 * Prepares the host for the client and then runs the client's init step once on the UI thread.
 * A built-in client has nothing to hook into the host; a downloaded one is named in the log.
 */
public class HookInstaller {
    private static final String TAG = "HookInstaller";

    public static void install(Context context, String hookConfig, SafetyTask onInstalled) {
        LOG.d(TAG, "install dynamic=" + DynamicClientState.getInstance().isEnabled() + " config=" + hookConfig
                + " host=" + context.getPackageName());
        ThreadUtils.runOnUiThread(onInstalled);
    }
}
