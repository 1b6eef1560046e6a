/*
 * Creates Android handler threads whose scheduling priority is chosen from the shared
 * PriorityThread.highPriority flag, read once when each thread is constructed.
 */
package com.vivo.ic.dm.thread;

import android.os.HandlerThread;

import com.vivo.ic.VLog;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class NamedHandlerThread extends HandlerThread {
    private static final String TAG = null;

    public NamedHandlerThread(String name) {
        super(name, isHighPriority(name) ? android.os.Process.THREAD_PRIORITY_BACKGROUND : android.os.Process.THREAD_PRIORITY_DEFAULT);
    }

    public NamedHandlerThread(String name, int priority) {
        super(name, priority);
    }

    /**
     * Returns the flag's value at this moment and logs it together with the thread name. When it
     * is true, the thread starts at THREAD_PRIORITY_BACKGROUND; otherwise it starts at
     * THREAD_PRIORITY_DEFAULT.
     */
    private static boolean isHighPriority(String name) {
        boolean result = PriorityThread.highPriority;
        VLog.d(StringDecoder.decryptString(new byte[]{}, 213), StringDecoderB.decryptString(new byte[]{}, 128) + result + StringDecoder.decryptString(new byte[]{}, 59) + name);
        return result;
    }
}
