/*
 * Background work goes to the shared pools from ThreadPools. UI work and delayed posts go through
 * one handler on the main looper. execute and runOnWorker do the same thing.
 */
package com.vivo.mobilead.util.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import ads.core.ThreadPools;

/**
 * The ads SDK's threads: the app's shared pools (ThreadPools) for background work and the main
 * thread's handler for UI work and delayed posts.
 */
public class ThreadPool {
    private static final ExecutorService WORKER = ThreadPools.cachedPool;
    private static final ScheduledExecutorService SCHEDULER = ThreadPools.scheduledPool;
    /**
     * The main looper exists from process start, so this handler can be created at class load on
     * any thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void execute(Runnable runnable) {
        WORKER.execute(runnable);
    }

    public static <T> Future<T> submit(Callable<T> callable) {
        return WORKER.submit(callable);
    }

    public static void runOnWorker(Runnable runnable) {
        WORKER.execute(runnable);
    }

    public static void runOnMain(Runnable runnable) {
        // On the main thread the task runs at once, before runOnMain returns; from any other
        // thread it is queued to run later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        // Removes only waiting posts of this exact runnable instance made through MAIN; tasks
        // given to scheduleDelayed are not affected.
        MAIN.removeCallbacks(runnable);
    }

    public static void scheduleDelayed(Runnable runnable, long delayMillis) {
        SCHEDULER.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }
}
