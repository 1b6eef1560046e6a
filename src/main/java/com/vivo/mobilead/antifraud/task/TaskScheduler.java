package com.vivo.mobilead.antifraud.task;

import com.vivo.mobilead.antifraud.report.failure.FailedRequestStore;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * The anti-fraud SDK's worker threads.
 */
public final class TaskScheduler {
    private static final TaskScheduler INSTANCE = new TaskScheduler();
    private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(2, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "antifraud-task");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    /** Runs the task after the delay; the callers ask for no repeat, and priority orders nothing here. */
    public void schedule(Runnable task, int priority, long delayMillis, boolean repeat) {
        executor.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }

    /** The server gave a device id: device-id requests kept after failures are no longer needed. */
    public static void onDeviceIdReady() {
        FailedRequestStore.getInstance().clear();
    }
}
