package com.vivo.mobilead.antifraud.deviceid2;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * One vendor's way to read the device identifier. The lookup may block (service binding,
 * provider query), so callers ask through getIdWithTimeout, which runs it on a worker thread
 * and gives "" when it does not answer in time.
 */
public abstract class IdProvider {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, IdProvider.class.getSimpleName());
            thread.setDaemon(true);
            return thread;
        }
    });

    public abstract String fetchIdentifier();

    public final String getIdWithTimeout(long timeoutMillis) {
        Future<String> future = EXECUTOR.submit(new Callable<String>() {
            @Override
            public String call() {
                return fetchIdentifier();
            }
        });
        try {
            String id = future.get(timeoutMillis, TimeUnit.MILLISECONDS);
            return id == null ? "" : id;
        } catch (Exception e) {
            future.cancel(true);
            return "";
        }
    }
}
