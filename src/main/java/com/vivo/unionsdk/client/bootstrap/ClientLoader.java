/*
 * Loads the ISdkClient on a worker thread, preferring an installed plugin and falling back to a
 * built-in client, while a 5000 ms UI-thread timeout hands over a built-in client if loading is
 * slow. The callback field is shared by both paths: whichever path finds it non-null reports, then
 * clears it so the other path reports nothing. Each client creation also builds a degrade client,
 * and that degrade client is what getClient returns.
 */
package com.vivo.unionsdk.client.bootstrap;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.unionsdk.loader.PluginLoader;
import com.vivo.unionsdk.update.PluginInfo;
import com.vivo.unionsdk.update.PluginRepository;
import com.vivo.unionsdk.update.check.UpdateChecker;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.dynamic.client.internal.ClientPolicyImpl;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

class ClientLoader {
    public interface ClientLoadCallback {
        void onClientLoaded(ISdkClient client, int loadType);
    }

    /**
     * Non-null means no client has been delivered yet, and it is set to null after the first
     * delivery.
     */
    private ClientLoadCallback callback;
    /**
     * Overwritten by every createDefaultClient or createPluginClient call, so when both the
     * timeout and a late load build clients, it holds the last one built.
     */
    private ISdkClient degradeClient;

    private ISdkClient createDefaultClient(Context context, int loginType) {
        IClientPolicy clientPolicy = new ClientPolicyImpl();
        degradeClient = clientPolicy.createDegradeClient(context);
        SparseArray<ActivityInfo> activityInfos = SdkManager.getInstance().takeActivityInfos(context);
        return clientPolicy.createClient(context, StringDecoderB.decode(new byte[]{}, 137), activityInfos, loginType);
    }

    private ISdkClient createPluginClient(Context context, PluginInfo info, int loginType)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        // A failed install returns null, which loadInternal treats as plugin failure state 2.
        if (!PluginLoader.install(context, info)) {
            return null;
        }
        ClassLoader classLoader = PluginLoader.createClassLoader(context, info);
        String clientPolicyClass = StringDecoderB.decode(new byte[]{}, 20);
        // The policy class is loaded through the plugin's class loader without initialising it and
        // is built with its no-arg constructor; load, access or cast failures propagate to
        // createPluginClientSafely.
        IClientPolicy clientPolicy = (IClientPolicy) Class.forName(clientPolicyClass, false, classLoader).newInstance();
        degradeClient = clientPolicy.createDegradeClient(context);
        SparseArray<ActivityInfo> activityInfos = SdkManager.getInstance().takeActivityInfos(context);
        String clientClass = StringDecoder.decryptString(new byte[]{}, 31);
        return clientPolicy.createClient(context, clientClass, activityInfos, loginType);
    }

    public ISdkClient getClient() {
        return degradeClient;
    }

    private void loadInternal(Context context, int loginType) {        
        ISdkClient client = null;
        // 0: plugin client loaded, 1: built-in client, 2: plugin client failed
        int loadType = 1;

        boolean isDynamic = TextUtils.equals(ConfigManager.getInstance().getConfig(
                StringDecoder.decryptString(new byte[]{}, 176), StringDecoderB.decode(new byte[]{120}, 73)),
                StringDecoder.decryptString(new byte[]{}, 83));
        // The plugin path needs a third-party app, a matching dynamic config value and an OS API
        // level of at least minSdk, where 23 is both the config default and the parse default.
        int minSdk = Helpers.stringToInt(
                ConfigManager.getInstance().getConfig(StringDecoder.decryptString(new byte[]{}, 43), String.valueOf(23)), 23);
        if (Helpers.isThirdApp() && isDynamic && Build.VERSION.SDK_INT >= minSdk) {
            // The update check runs only when isVivoMobile is false, and it does not gate loading
            // the plugin that is already installed.
            if (!Helpers.isVivoMobile()) {
                UpdateChecker.checkUpdate(context);
            }

            PluginInfo pluginInfo = PluginRepository.getInstance(context).getInstalledPlugin();
            if (pluginInfo != null) {
                LOG.d(StringDecoder.decryptString(new byte[]{}, 160), StringDecoderB.decode(new byte[]{}, 239) + pluginInfo.packageName);
                client = createPluginClientSafely(context, pluginInfo, loginType);
                // For example, a plugin that yields a client gives state 0, while a null from a
                // failed install or a caught exception gives 2; either value is reported and
                // becomes loadType.
                int pluginState = 0;
                if (client == null) {
                    pluginState = 2;
                }
                StabilityReporter.report(context, pluginState, pluginInfo.packageName, 1);
                loadType = pluginState;
            }
        }

        // This is reached when the plugin path was skipped, no plugin is installed or plugin
        // creation failed; loadType stays 1 in the first two cases and is 2 in the last.
        if (client == null)  {
            LOG.d(StringDecoderB.decode(new byte[]{}, 49), StringDecoder.decryptString(new byte[]{}, 235));
            client = createDefaultClient(context, loginType);
        }
        // This is skipped when the timeout already delivered a client, so a late load still builds
        // a client that nobody receives.
        if (callback != null) {
            callback.onClientLoaded(client, loadType);
            callback = null;
        }
    }

    private ISdkClient createPluginClientSafely(Context context, PluginInfo info, int loginType) {
        try {
            return createPluginClient(context, info, loginType);
        } catch (Throwable t) {
            CrashReporter.getInstance().report(t, false);
            return null;
        }
    }

    public void loadAsync(final Context context, ClientLoadCallback callback, final int loginType) {
        this.callback = callback;
        final SafetyTask timeoutTask = new SafetyTask() {
            @Override
            public void doTask() {
                // A loadType of 3 marks a delivery made by the timeout.
                if (ClientLoader.this.callback != null) {
                    ClientLoader.this.callback.onClientLoaded(createDefaultClient(context, loginType), 3);
                    ClientLoader.this.callback = null;
                }
            }
        };
        // The timeout is scheduled before the worker starts, and the worker removes it only after
        // loadInternal returns, so a load taking longer than 5000 ms lets the timeout fire first.
        ThreadUtils.runOnUiThread(5000L, timeoutTask);
        ThreadUtils.runOnWorkerThread(new SafetyTask() {
            @Override
            public void doTask() {
                loadInternal(context, loginType);
                ThreadUtils.removeFromUiThread(timeoutTask);
            }
        });
    }
}
