/*
 * Keeps a named looper thread alive only while it has work. Each send of an ordinary message
 * records the latest time one is due and cancels any pending quit. Each dispatch re-arms a quit
 * message ten seconds later, but only once nothing later remains scheduled. When the quit message
 * is handled, TaskExecutor drops this handler and quits its looper, and no further quit is armed.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.vivo.ic.VLog;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

/**
 * Handler that removes its thread through {@link TaskExecutor} once no message
 * has been handled for {@link #QUIT_DELAY_MS}.
 */
class QuitTimerHandler extends Handler {
    private static final String TAG = null;
    private static final boolean ENABLED = true;
    private static final int QUIT_DELAY_MS = 10000;
    private static final int QUIT_WHAT = -27; // 0xffffffe5
    private final String threadName;

    /**
     * Becomes true once the quit message has been handled, which stops scheduleQuit from arming
     * another one.
     */
    private boolean quitting = false;
    /**
     * The uptime at which the furthest-future ordinary message is due; it stays at -1 until the
     * first send.
     */
    private long lastScheduledTime = -1;

    public QuitTimerHandler(String name, Looper looper) {
        super(looper);
        threadName = name;
        if (ENABLED) {
            log(StringDecoder.decryptString(new byte[]{}, 118));
        }
    }

    private void scheduleQuit() {
        if (quitting) {
            return;
        }
        final long now = SystemClock.uptimeMillis();
        final long diff = now - lastScheduledTime;
        if (ENABLED) {
            log(StringDecoderB.decryptString(new byte[]{}, 2) + diff + StringDecoder.decryptString(new byte[]{}, 54));
        }
        // A negative diff means a sent message is still due later. For example, lastScheduledTime
        // 5000 and now 1200 give -3800, so arming waits until that later message is dispatched.
        if (diff < 0) {
            return;
        }

        removeMessages(QUIT_WHAT);
        sendEmptyMessageDelayed(QUIT_WHAT, QUIT_DELAY_MS);
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (ENABLED) {
            log(StringDecoder.decryptString(new byte[]{}, 85) + msg.what);
        }
        // The quit timer is re-armed after the message has been handled, so the ten seconds count
        // from the end of the last piece of work.
        super.dispatchMessage(msg);
        scheduleQuit();
    }

    @Override
    public void handleMessage(Message msg) {
        if (ENABLED) {
            log(StringDecoderB.decryptString(new byte[]{}, 150) + msg.what);
        }
        switch (msg.what) {
            case QUIT_WHAT:
                // removeHandler also quits this handler's looper. The next getHandler call for the
                // same name in TaskExecutor builds a fresh thread.
                TaskExecutor.getInstance().removeHandler(threadName);
                removeMessages(QUIT_WHAT);
                quitting = true;
                break;

            default:
                super.handleMessage(msg);
        }
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        if (ENABLED) {
            log(StringDecoderB.decryptString(new byte[]{}, 14) + msg.what);
        }
        // Both post and sendMessageDelayed arrive here, so all ordinary traffic is tracked. The
        // quit message itself is excluded, so arming it never pushes lastScheduledTime forward or
        // cancels itself.
        if (msg.what != QUIT_WHAT) {
            if (lastScheduledTime < uptimeMillis) {
                lastScheduledTime = uptimeMillis;
                removeMessages(QUIT_WHAT);
            }
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    private void log(String msg) {
        msg = threadName + StringDecoderB.decryptString(new byte[]{}, 169) + msg;
        VLog.d(StringDecoderB.decryptString(new byte[]{}, 236), msg);
    }
}
