package com.vivo.unionsdk.utils;

/**
 * A task whose failure is logged instead of reaching the thread that runs it.
 */
public abstract class SafetyTask implements Runnable {
    private static final String TAG = "SafetyTask";

    public abstract void doTask();

    @Override
    public final void run() {
        try {
            doTask();
        } catch (Throwable e) {
            LOG.e(TAG, "task failed: " + getClass().getName(), e);
        }
    }
}
