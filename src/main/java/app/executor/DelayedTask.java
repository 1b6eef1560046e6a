/*
 * A PriorityTask that stores a ThreadPoolManager, a long millisecond value and a Runnable in final
 * fields. Its O0oo0o0 override is native, and T9Yec.classes2Init0 runs at class load.
 */
package app.executor;

import android.support.util.T9Yec;

/**
 * 延迟执行任务
 */
public class DelayedTask extends PriorityTask {
    static {
        T9Yec.classes2Init0(422);
    }

    public final ThreadPoolManager manager;
    public final long delayMillis;
    public final Runnable task;

    public DelayedTask(ThreadPoolManager manager, long delayMillis, Runnable task) {
        this.manager = manager;
        this.delayMillis = delayMillis;
        this.task = task;
    }

    @Override
    public native void O0oo0o0();
}
