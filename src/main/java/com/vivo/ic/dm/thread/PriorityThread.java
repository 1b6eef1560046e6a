/*
 * A plain Thread whose run first moves the executing thread to Android background priority when
 * the static highPriority flag is set, then runs its target as usual. TaskExecutor's pool creates
 * all of its workers as this type.
 */
package com.vivo.ic.dm.thread;

import com.vivo.ic.VLog;

import app.crypto.StringDecoderB;

public class PriorityThread extends Thread {
    private static final String TAG = StringDecoderB.decryptString(new byte[]{}, 203);
    /**
     * Each thread reads this process-wide switch when it begins running rather than when it is
     * constructed, so a change affects only threads that start afterwards.
     */
    public static boolean highPriority;

    public PriorityThread() {
        super();
    }

    public PriorityThread(Runnable target) {
        super(target);
    }

    public PriorityThread(ThreadGroup group, Runnable target) {
        super(group, target);
    }

    public PriorityThread(String name) {
        super(name);
    }

    public PriorityThread(ThreadGroup group, String name) {
        super(group, name);
    }

    public PriorityThread(Runnable target, String name) {
        super(target, name);
    }

    public PriorityThread(ThreadGroup group, Runnable target, String name) {
        super(group, target, name);
    }

    public PriorityThread(ThreadGroup group, Runnable target, String name, long stackSize) {
        super(group, target, name, stackSize);
    }

    @Override
    public void run() {
        if (highPriority) {
            // Inside run, setThreadPriority applies to this thread itself. A failure is only
            // logged, and the target still runs.
            try {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            } catch (Exception e) {
                VLog.i(StringDecoderB.decryptString(new byte[]{}, 23), StringDecoderB.decryptString(new byte[]{}, 64) + e.getMessage());
            }
        }
        super.run();
    }
}
