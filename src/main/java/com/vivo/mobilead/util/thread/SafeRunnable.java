package com.vivo.mobilead.util.thread;

import com.vivo.mobilead.util.LogUtil;

/**
 * A task whose failure is logged instead of being thrown on the thread that runs it.
 */
public abstract class SafeRunnable implements Runnable {

    public abstract void safelyRun();

    @Override
    public final void run() {
        try {
            safelyRun();
        } catch (Throwable e) {
            LogUtil.error(SafeRunnable.class.getSimpleName(), String.valueOf(e.getMessage()), e);
        }
    }
}
