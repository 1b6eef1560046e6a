/*
 * An abstract Runnable with a public int priority that defaults to 0. run() and the two
 * int-handling methods are native, and subclasses supply O0oo0o0.
 */
package app.executor;

import android.support.util.T9Yec;

/**
 * 优先级任务
 */
public abstract class PriorityTask implements Runnable {
    static {
        T9Yec.classes2Init0(63);
    }

    public int priority = 0;

    public native void OO0o0o0(int priority);

    public native int o0oooo();

    public abstract void O0oo0o0();

    @Override
    public native void run();
}
