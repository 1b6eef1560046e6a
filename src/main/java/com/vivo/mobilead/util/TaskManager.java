package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.util.thread.ThreadPool;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Delayed ad tasks (the show report after the ad's show delay), one per ad showing (keyed by its
 * start time): a click before the delay runs the task at once, a close cancels it.
 */
public class TaskManager {
    private static final TaskManager INSTANCE = new TaskManager();
    private final Map<Long, Runnable> pending = new ConcurrentHashMap<>();

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public void schedule(final long id, final Runnable task, long delayMillis, AdModel adModel) {
        Runnable wrapper = new Runnable() {
            @Override
            public void run() {
                if (pending.remove(id) != null) {
                    task.run();
                }
            }
        };
        pending.put(id, wrapper);
        ThreadPool.postDelayed(wrapper, delayMillis);
    }

    public void markClicked(long id) {
        Runnable wrapper = pending.get(id);
        if (wrapper != null) {
            ThreadPool.removeCallbacks(wrapper);
            wrapper.run();
        }
    }

    public void cancel(long id) {
        Runnable wrapper = pending.remove(id);
        if (wrapper != null) {
            ThreadPool.removeCallbacks(wrapper);
        }
    }
}
