/*
 * Creates shared executors at class load, each with a thread factory that names its threads from a
 * decoded string. defaultPool and defaultScheduledPool are aliases of cachedPool and
 * scheduledPool, not separate pools. The three single-thread executors each run their tasks one at
 * a time, in submission order, on their own thread.
 */
package ads.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

import app.crypto.StringDecoder;
import app.crypto.StringDecoderB;

/**
 * 线程池管理类
 * 提供应用程序各种场景下的线程池实例
 */
public class ThreadPools {

    /**
     * 缓存线程池
     * 根据需要创建新线程，可复用之前构造的线程
     */
    public static final ExecutorService cachedPool = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            // The name is decoded for each new thread, so every thread in this pool gets the same
            // name.
            return new Thread(r, StringDecoder.decode(new byte[]{}, 176));
        }
    });

    /**
     * 默认线程池
     * 默认指向 cachedPool
     */
    public static final ExecutorService defaultPool = cachedPool;

    /**
     * 单线程池
     * 保证所有任务按顺序执行，只用一个线程
     */
    public static final ExecutorService singleThreadPool = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            // This executor is separate from backgroundPool, so tasks here never queue behind
            // tasks there.
            return new Thread(r, StringDecoderB.decode(new byte[]{}, 124));
        }
    });

    /**
     * 后台线程池
     * 单线程执行
     */
    public static final ExecutorService backgroundPool = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, StringDecoder.decode(new byte[]{}, 162));
            return thread;
        }
    });

    /**
     * 定时任务线程池
     * 支持定时或周期性任务
     */
    public static final ScheduledExecutorService scheduledPool = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            // There is only one thread, so a long-running task delays every later scheduled or
            // periodic task.
            return new Thread(r, StringDecoderB.decode(new byte[]{}, 192));
        }
    });

    /**
     * 默认定时线程池
     * 默认指向 scheduledPool
     */
    public static final ScheduledExecutorService defaultScheduledPool = scheduledPool;
}
