/*
 * Receives the result of the asynchronous client load that SdkManager.init starts, and stores the
 * loaded client on the manager. It then writes the load time into the stability record that init,
 * this handler and InitFinishedCallback all share, and reports it. Last, it posts a UiTask to the
 * UI thread carrying an InitFinishedCallback, which times the init phase that follows.
 */
package com.vivo.unionsdk.client.bootstrap;

import android.content.Context;

import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter.StabilityRecord;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

class ClientLoadedHandler implements ClientLoader.ClientLoadCallback {
    final ClientLoader loader;
    /**
     * Same object that SdkManager.init created; InitFinishedCallback later writes initDuration
     * into it through this field.
     */
    final StabilityRecord record;
    /**
     * Taken at the start of SdkManager.init, so loadDuration covers everything from init until
     * this callback.
     */
    final long startTime;
    final Context context;
    final String appKey;
    final VivoConfigInfo info;
    final com.vivo.unionsdk.client.bootstrap.SdkManager manager;

    public ClientLoadedHandler(SdkManager manager, ClientLoader loader, StabilityRecord record, long startTime, Context context, String appKey, VivoConfigInfo info) {
        this.manager = manager;
        this.loader = loader;
        this.record = record;
        this.startTime = startTime;
        this.context = context;
        this.appKey = appKey;
        this.info = info;
    }

    @Override
    public void onClientLoaded(ISdkClient client, int type) {
        // Logged so the log shows which class loader the loaded client came from.
        ClassLoader classLoader = client.getClass().getClassLoader();
        LOG.d(StringDecoderB.decryptString(new byte[]{}, 177), StringDecoder.decryptString(new byte[]{}, 18) + classLoader);
        // Setting client makes getClientClassLoader use the client's loader and stops the proxy's
        // not-loaded warning. sdkClient is whatever the loader returns and is the value initSdk
        // passes to the queue.
        SdkManager.setClient(manager, client);
        SdkManager.setSdkClient(manager, loader.getClient());
        // Example: init started at 1000 ms and the callback runs at 1350 ms, so loadDuration is
        // 350.
        record.loadDuration = (System.currentTimeMillis() - startTime);
        // Taken before the report, so initDuration also includes report time and the wait for the
        // UI thread.
        long initStartTime = System.currentTimeMillis();
        StabilityReporter.report(context, type, record);
        InitFinishedCallback wrapper = new InitFinishedCallback(this, initStartTime);
        ThreadUtils.runOnUiThread(new UiTask(this, wrapper));
    }
}
