package com.vivo.mobilead.util.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The ads SDK's threads: a worker pool for background work and the main thread's handler for
 * UI work and delayed posts.
 */
public class ThreadPool {
    private static final AtomicInteger COUNT = new AtomicInteger();
    private static final ThreadFactory FACTORY = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, ThreadPool.class.getSimpleName() + "-" + COUNT.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    };
    private static final ExecutorService WORKER = Executors.newCachedThreadPool(FACTORY);
    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor(FACTORY);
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
        MAIN.removeCallbacks(runnable);
    }

    public static void scheduleDelayed(Runnable runnable, long delayMillis) {
        SCHEDULER.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }
}
