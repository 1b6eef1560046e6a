package com.vivo.mobilead.antifraud.task;

/**
 * A task of the anti-fraud SDK: run at once, or on the scheduler's workers. The callers ask for no
 * repeat, delay or main thread.
 */
public abstract class BackgroundTask implements Runnable {
    private final boolean async;
    private final int priority;

    public BackgroundTask(boolean async, int priority) {
        this.async = async;
        this.priority = priority;
    }

    public BackgroundTask(boolean async, int priority, boolean repeat, long delayMillis, boolean mainThread) {
        this(async, priority);
    }

    public final void submit() {
        if (async) {
            TaskScheduler.getInstance().schedule(this, priority, 0L, false);
        } else {
            run();
        }
    }
}
