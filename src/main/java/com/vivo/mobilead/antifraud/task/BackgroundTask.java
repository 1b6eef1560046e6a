package com.vivo.mobilead.antifraud.task;

import android.os.Handler;
import android.os.Looper;

/**
 * A task of the anti-fraud SDK: run at once, or on the scheduler's workers (after a delay, or again and again),
 * or on the main thread.
 */
public abstract class BackgroundTask implements Runnable {
    private final boolean async;
    private final int priority;
    private final boolean repeat;
    private final long delayMillis;
    private final boolean mainThread;

    public BackgroundTask(boolean async, int priority) {
        this(async, priority, false, 0L, false);
    }

    public BackgroundTask(boolean async, int priority, boolean repeat, long delayMillis, boolean mainThread) {
        this.async = async;
        this.priority = priority;
        this.repeat = repeat;
        this.delayMillis = delayMillis;
        this.mainThread = mainThread;
    }

    public final void submit() {
        if (mainThread) {
            new Handler(Looper.getMainLooper()).postDelayed(this, delayMillis);
        } else if (async) {
            TaskScheduler.getInstance().schedule(this, priority, delayMillis, repeat);
        } else {
            run();
        }
    }
}
