package com.vivo.unionsdk.client.bootstrap;

import com.vivo.unionsdk.utils.SafetyTask;

/**
 * Drain step, run on the UI thread once a client has loaded: the front door's queue inits that client
 * and then replays the calls the game made before it existed, in order.
 */
class UiTask extends SafetyTask {
    final ClientLoadedHandler handler;
    final InitFinishedCallback initCallback;

    UiTask(ClientLoadedHandler handler, InitFinishedCallback initCallback) {
        this.handler = handler;
        this.initCallback = initCallback;
    }

    @Override
    public void doTask() {
        SdkManager manager = handler.manager;
        SdkManager.getInitHelper(manager).init(SdkManager.getClient(manager), handler.context, handler.appKey,
                SdkManager.getConfigMap(manager), initCallback, handler.info.getInitCallback());
    }
}
