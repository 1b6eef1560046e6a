package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.util.thread.ThreadPool;

import java.util.HashMap;
import java.util.Map;

/**
 * Delayed ad tasks (the show report after the ad's show delay), one per ad showing (keyed by its
 * start time): a click before the delay runs the task at once, a close cancels it.
 */
public class TaskManager {
    private static final TaskManager INSTANCE = new TaskManager();
    private final Map<Long, Runnable> pending = new HashMap<>();

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public synchronized void schedule(final long id, final Runnable task, long delayMillis, AdModel adModel) {
        Runnable wrapper = new Runnable() {
            @Override
            public void run() {
                if (take(id) != null) {
                    task.run();
                }
            }
        };
        pending.put(id, wrapper);
        ThreadPool.postDelayed(wrapper, delayMillis);
    }

    private synchronized Runnable take(long id) {
        return pending.remove(id);
    }

    public void markClicked(long id) {
        Runnable wrapper = take(id);
        if (wrapper != null) {
            ThreadPool.removeCallbacks(wrapper);
            pending.put(id, wrapper);
            wrapper.run();
        }
    }

    public void cancel(long id) {
        Runnable wrapper = take(id);
        if (wrapper != null) {
            ThreadPool.removeCallbacks(wrapper);
        }
    }
}
