/*
 * Ends init timing: when SDK init reports done, it forwards the notice to any callback set through
 * SdkManager.setInitCallback, then stores the time since the handler's mark in the shared
 * stability record and logs it.
 */
package com.vivo.unionsdk.client.bootstrap;

import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.utils.LOG;

import crypto.StringDecoder;

class InitFinishedCallback implements SdkInitCallback {
    /**
     * Example: a mark of 2000 ms and a notice at 2600 ms give initDuration 600.
     */
    final long startTime;
    final ClientLoadedHandler loadCallback;

    @Override
    public void onInitFinished() {
        if (SdkManager.getInitCallback(loadCallback.manager) != null) {
            // 如果之前提供了回调，它会调用这个回调的onInitFinished方法来通知初始化完成。
            SdkManager.getInitCallback(loadCallback.manager).onInitFinished();
        }
        // 记录初始化耗时，然后使用LOG.d输出稳定性记录。
        loadCallback.record.initDuration = (System.currentTimeMillis() - startTime);
        LOG.d(StringDecoder.decryptString(new byte[]{}, 173),
                StringDecoder.decryptString(new byte[]{}, 93) + loadCallback.record);
    }

    public InitFinishedCallback(ClientLoadedHandler callback, long initTime) {
        loadCallback = callback;
        startTime = initTime;
    }
}
