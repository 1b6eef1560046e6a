/*
 * Runs work on one process-wide handler thread shared by all callers, started when the class is
 * initialised. Runnables can be posted, delayed, cancelled, or replaced by an integer id.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import crypto.StringDecoder;

public class SharedWorker {
    /**
     * The static block starts the thread before the handler field is initialised, because
     * getLooper yields a looper only for a started thread.
     */
    private static HandlerThread thread = new NamedHandlerThread(StringDecoder.decryptString(new byte[]{}, 218));

    static {
        thread.start();
    }

    private static Handler handler = new Handler(thread.getLooper());

    /**
     * Pending messages with the same id are removed first, so a burst of calls with one id leaves
     * only the latest runnable queued.
     */
    public static void replaceMessage(int id, Runnable runnable) {
        handler.removeMessages(id);
        Message message = Message.obtain(handler, runnable);
        message.what = id;
        message.sendToTarget();
    }

    public static void postWithPriority(Runnable runnable, int priority) {
        postDelayedWithPriority(runnable, 0, priority);
    }

    public static void postDelayedWithPriority(Runnable runnable, long delayMillis, int priority) {
        // The priority is applied to the shared thread and stays until a later call changes it.
        // With no delay, and when the caller is already on this thread, the runnable runs inline
        // instead of being queued.
        thread.setPriority(priority);
        if (delayMillis <= 0 && thread.getThreadId() == android.os.Process.myTid()) {
            runnable.run();
        } else {
            handler.postDelayed(runnable, delayMillis);
        }
    }

    /**
     * Cancel posted runnable.
     */
    public static void cancel(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    public static void post(Runnable runnable) {
        postWithPriority(runnable, Thread.NORM_PRIORITY);
    }

    public interface ResultCallback {
        void onResult(Object result);
    }
}
