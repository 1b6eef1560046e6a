/*
 * Counts down on the main thread by posting message 1 to a main-looper handler. Each message
 * reports the time left and schedules the next one, until the deadline passes. pause stores the
 * time left and drops pending messages, and resume restarts from that value. Each state change and
 * each message runs under the instance's lock. The deadline uses elapsedRealtime, so changes to
 * the wall clock don't move it.
 */
package ads.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public abstract class PausableCountDownTimer {

    public interface TimerCallback {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    /**
     * Set by cancel and cleared by any start. While it is set, pending messages are ignored and
     * resume does nothing.
     */
    public boolean cancelled = false;
    public boolean paused = false;
    /**
     * Time left at the last pause. Only pause and setRemainingMillis change it, so it is not a
     * live value while the timer runs.
     */
    public long remainingMillis;
    public long stopTimeMillis;
    public final long millisInFuture;
    public final long countDownInterval;

    public Handler handler =
            new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // Takes the same lock as pause and cancel, so a pause cannot slip in between
                    // the flag check and the tick.
                    synchronized (PausableCountDownTimer.this) {
                        if (cancelled || paused) {
                            return;
                        }
                        final long millisLeft = PausableCountDownTimer.this.stopTimeMillis - SystemClock.elapsedRealtime();
                        // onFinish runs at the first message on or after the deadline. With a 1000
                        // ms interval and 300 ms left at a tick, it comes about 700 ms late.
                        if (millisLeft <= 0) {
                            onFinish();
                            return;
                        }

                        long lastTickStart = SystemClock.elapsedRealtime();
                        onTick(millisLeft);

                        long delay;
                        // The next delay is the interval minus the time onTick took, with whole
                        // intervals added if onTick overran. For an interval of 1000 and an onTick
                        // of 2500 ms, -1500 becomes -500 and then 500.
                        for (
                                delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();
                                delay < 0;
                                delay += countDownInterval
                        )
                            ;
                        sendMessageDelayed(obtainMessage(1), delay);
                    }
                }
            };

    public PausableCountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final void start() {
        synchronized (this) {
            startTimer(millisInFuture);
        }
    }

    public final void resume() {
        synchronized (this) {
            if (!cancelled && paused) {
                paused = false;
                startTimer(remainingMillis);
            }
        }
    }

    public final PausableCountDownTimer startTimer(long millis) {
        synchronized (this) {
            cancelled = false;
            paused = false;
            // A zero or negative time calls onFinish at once, on the caller's thread, and posts no
            // message.
            if (millis <= 0) {
                onFinish();
            } else {
                stopTimeMillis = SystemClock.elapsedRealtime() + millis;
                // This first message is sent with no delay, so the first onTick reports nearly the
                // full time.
                handler.sendMessage(handler.obtainMessage(1));
            }
            return this;
        }
    }

    public final void cancel() {
        synchronized (this) {
            cancelled = true;
            // A cancelled timer can run again through start, which clears the flag.
            handler.removeMessages(1);
        }
    }

    public long getMillisInFuture() {
        return millisInFuture;
    }

    public final long getElapsedMillis() {
        synchronized (this) {
            // For a 5000 ms total paused with 1800 ms left, this gives 3200. Before any start,
            // stopTimeMillis is zero, so the full total is returned.
            long remainingTime = paused ? remainingMillis : stopTimeMillis - SystemClock.elapsedRealtime();
            return remainingTime > 0 ? millisInFuture - remainingTime : millisInFuture;
        }
    }

    public long getRemainingMillis() {
        return remainingMillis;
    }

    public final void pause() {
        synchronized (this) {
            if (!cancelled && !paused) {
                paused = true;
                // This can be zero or negative if the deadline passed before its message ran. A
                // later resume then calls onFinish at once.
                remainingMillis = stopTimeMillis - SystemClock.elapsedRealtime();
                handler.removeMessages(1);
            }
        }
    }

    public void setRemainingMillis(long remainingMillis) {
        this.remainingMillis = remainingMillis;
    }

    public static class ListenerCountDownTimer extends PausableCountDownTimer {
        public TimerCallback listener;

        public ListenerCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // With no listener set, ticks and the finish are dropped.
            if (listener != null) {
                listener.onFinish();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (listener != null) {
                listener.onTick(millisUntilFinished);
            }
        }

        public void setListener(TimerCallback listener) {
            this.listener = listener;
        }
    }
}
