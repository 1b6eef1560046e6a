/*
 * One shared instance whose dispatch hands each runnable to ThreadPool.runOnMain, so listener code
 * runs on the main thread.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.util.thread.ThreadPool;

/**
 * Delivers listener callbacks on the main thread.
 */
public class CallbackDispatcher {
    private static final CallbackDispatcher INSTANCE = new CallbackDispatcher();

    public static CallbackDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(Runnable runnable) {
        ThreadPool.runOnMain(runnable);
    }
}
