/*
 * Each instance builds three executors in its constructor: a fixed pool of two threads, a cached
 * pool that grows on demand, and a single-thread pool that runs tasks in submission order.
 * SingletonHolder keeps one shared instance, created when the holder class is first initialized.
 * The submit methods for Runnable and PriorityTask, some with an extra long or int argument, are
 * native.
 */
package app.executor;

import android.support.util.T9Yec;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 全局线程池管理
 */
public class ThreadPoolManager {
    static {
        T9Yec.classes2Init0(75);
    }

    public ExecutorService fixedPool = null;// 固定大小线程池
    public ExecutorService cachedPool = null; // 可缓存线程池
    public ExecutorService singlePool = null;// 单线程线程池

    public static final class SingletonHolder {
        /**
         * The JVM initializes the holder class once, so every call through the holder gets this
         * same instance.
         */
        public static final ThreadPoolManager INSTANCE = new ThreadPoolManager();

        public static ThreadPoolManager getInstance() {
            return INSTANCE;
        }
    }

    public static native ThreadPoolManager o0oooo();

    /**
     * The constructor is public, so each extra instance made outside the holder owns its own three
     * pools.
     */
    public ThreadPoolManager() {
        // 定长线程池
        fixedPool = Executors.newFixedThreadPool(2);
        // 创建一个可以缓存的线程池
        cachedPool = Executors.newCachedThreadPool();
        // 使用单线程的线程池，可以用于多线程任务按照提交的顺序执行
        singlePool = Executors.newSingleThreadExecutor();
    }

    public native void o0ooOo0(final Runnable task);

    public native void ooooO0oo(final Runnable task, long delayMillis);

    public native void OO0o0o0(final PriorityTask task);

    public native void O0oo0o0(final PriorityTask task, int timeoutMillis);
}
