/*
 * A lazily created singleton that offers two ways to run work. The first is a pool of
 * PriorityThread workers for execute calls. The second is a set of named looper threads, one per
 * name, created on first use and torn down by their QuitTimerHandler after ten idle seconds.
 * getHandler and removeHandler both lock the instance, so creating and removing a name cannot
 * interleave, and a post after removal starts a new thread for that name.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.Message;

import com.vivo.ic.VLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class TaskExecutor {
    private static final String TAG = StringDecoder.decryptString(new byte[]{}, 127);

    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_LOW = 2;

    private static final int CORE_POOL_SIZE = 4;
    private static final int MAX_POOL_SIZE = Integer.MAX_VALUE;
    private static final int KEEP_ALIVE_SECONDS = 10;
    /**
     * Worker names are a fixed prefix plus a counter that starts at 1 and is shared across the one
     * pool.
     */
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger threadCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new PriorityThread(r, StringDecoderB.decryptString(new byte[]{}, 236) + threadCount.getAndIncrement());
        }
    };
    private static TaskExecutor instance;
    /**
     * Keyed by thread name; an entry exists from first use until its quit timer calls
     * removeHandler.
     */
    private final ConcurrentHashMap<String, QuitTimerHandler> handlers = new ConcurrentHashMap<>();
    private final ExecutorService executor;

    private TaskExecutor() {
        // A SynchronousQueue buffers nothing: each execute hands the task to an idle worker or
        // creates a new thread. With the maximum at Integer.MAX_VALUE, ten simultaneous long tasks
        // yield ten threads.
        final ThreadPoolExecutor executor = new ThreadPoolExecutor(
                CORE_POOL_SIZE, MAX_POOL_SIZE,
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                THREAD_FACTORY
        );
        // Even the four core threads exit after ten idle seconds, so an idle pool holds no
        // threads.
        executor.allowCoreThreadTimeOut(true);
        this.executor = executor;
    }

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    /**
     * Lookup and creation run under the instance lock, so two callers asking for the same new name
     * share one thread. start must precede getLooper, which needs a running thread.
     */
    private synchronized Handler getHandler(String name) {
        QuitTimerHandler handler = handlers.get(name);
        if (handler == null) {
            VLog.d(StringDecoderB.decryptString(new byte[]{}, 140), StringDecoder.decryptString(new byte[]{}, 158) + name);
            final NamedHandlerThread handlerThread = new NamedHandlerThread(name);
            handlerThread.start();
            handler = new QuitTimerHandler(name, handlerThread.getLooper());
            handlers.put(name, handler);
        }
        return handler;
    }

    public synchronized void removeHandler(String name) {
        VLog.d(StringDecoder.decryptString(new byte[]{}, 149), StringDecoder.decryptString(new byte[]{}, 57) + name);
        final QuitTimerHandler handler = handlers.remove(name);
        // Quitting the looper ends that thread's loop and discards any messages still queued on
        // it.
        if (handler != null && handler.getLooper() != null) {
            handler.getLooper().quit();
        }
    }

    public void post2(Runnable runnable, String threadName) {
        getHandler(threadName).post(runnable);
    }

    public void postDelayed2(Runnable runnable, String threadName, long delayMillis) {
        getHandler(threadName).postDelayed(runnable, delayMillis);
    }

    /**
     * Messages with the same what on that thread are removed before sending, so repeated calls
     * keep only the newest callback for that code. The runnable travels as the message's callback.
     */
    public void postMessage(Runnable callback, String where, int what) {
        final Handler handler = getHandler(where);
        handler.removeMessages(what);
        final Message message = Message.obtain(handler, callback);
        message.what = what;
        message.sendToTarget();
    }

    /**
     * Performs the same replacement as postMessage, but the new message is due delayMillis later,
     * which also advances the handler's lastScheduledTime.
     */
    public void postMessageDelayed(Runnable callback, String where, int what, long delayMillis) {
        final Handler handler = getHandler(where);
        handler.removeMessages(what);
        final Message message = Message.obtain(handler, callback);
        message.what = what;
        handler.sendMessageDelayed(message, delayMillis);
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
