/*
 * Buffers SDK calls made before a client exists and replays them on the UI thread once init
 * supplies one. init stores the client, hands initSdk to the UI thread, then starts draining;
 * enqueue adds a call and tries to drain. Draining runs one call per UI task and reschedules
 * itself until the queue is empty, so calls run in the order they were enqueued.
 */
package com.vivo.unionsdk.invoke;

import android.content.Context;

import com.vivo.unionsdk.client.bootstrap.SdkManager;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class SdkInitQueue {
    private ISdkClient client;
    /**
     * Holds at most 100 pending calls; offer on a full queue returns false and the new call is
     * dropped.
     */
    private ArrayBlockingQueue<MethodInvoker> queue = new ArrayBlockingQueue<>(100);

    public static ISdkClient getClient(SdkInitQueue sdkInitQueue) {
        return sdkInitQueue.client;
    }

    public void init(ISdkClient iSdkClient, Context context, String initParam, Map<String, String> map, SdkInitCallback sdkInitCallback, InitCallback initCallback) {
        // The client must be set before processQueue runs, because processQueue does nothing while
        // the client is null.
        this.client = iSdkClient;
        initSdkOnUiThread(context, initParam, map, sdkInitCallback, initCallback);
        processQueue();
    }

    private void initSdkOnUiThread(final Context context, final String initParam, final Map<String, String> map, final SdkInitCallback sdkInitCallback, final InitCallback initCallback) {
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                try {
                    LOG.d(StringDecoder.decode(new byte[0], 80), StringDecoder.decode(new byte[0], 83));
                    SdkInitQueue.getClient(SdkInitQueue.this).initSdk(context, initParam, map, sdkInitCallback, initCallback);
                } catch (Throwable e) {
                    LOG.e(StringDecoder.decode(new byte[0], 107), StringDecoder.decode(new byte[0], 175));
                    // Init failures are reported as crashes rather than thrown out of the UI task.
                    SdkManager.getInstance().getProxyClient().onCrash(e);
                }
            }
        });
    }

    public void enqueue(MethodInvoker methodInvoker) {
        this.queue.offer(methodInvoker);
        processQueue();
    }

    /**
     * Once a client is set, runs the queued calls one by one on the UI thread.
     */
    private void processQueue() {
        LOG.d(StringDecoderB.decode(new byte[0], 150), StringDecoder.decode(new byte[0], 241));
        // Called from init, from enqueue and after each finished task, so several drain chains may
        // be scheduled at once.
        if (!this.queue.isEmpty() && this.client != null) {
            LOG.d(StringDecoder.decode(new byte[0], 164), StringDecoder.decode(new byte[0], 153));
            ThreadUtils.runOnUiThread(new SafetyTask() {
                @Override
                public void doTask() {
                    // Rechecked here because another chain may have emptied the queue since this
                    // task was posted; poll on an empty queue returns null.
                    if (!SdkInitQueue.getQueue(SdkInitQueue.this).isEmpty()) {
                        ((MethodInvoker) SdkInitQueue.getQueue(SdkInitQueue.this).poll()).invoke(SdkInitQueue.getClient(SdkInitQueue.this));
                    }
                    SdkInitQueue.processNext(SdkInitQueue.this);
                }
            });
        }
    }

    public static ArrayBlockingQueue getQueue(SdkInitQueue sdkInitQueue) {
        return sdkInitQueue.queue;
    }

    public static void processNext(SdkInitQueue sdkInitQueue) {
        sdkInitQueue.processQueue();
    }
}
