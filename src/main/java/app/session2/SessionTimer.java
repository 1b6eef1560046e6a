/*
 * Tracks when an ad session reaches the deadline of its TimerClock. attachClock must run before
 * any check, because checkExpiry calls the clock. The clock is set before the optional IdleGuard
 * starts, so every tick finds it. Each check pushes the elapsed time to the clock.
 */
package app.session2;

import ads.core.Logger;

import app.crypto.StringDecoder;

import model.AdItem;

public class SessionTimer {

    public final AdItem session;
    public TimerClock clock;
    public IdleGuard guard;
    public volatile boolean expired;

    public static final String LOG_TAG = StringDecoder.decryptString(new byte[]{

    }, 214);

    public SessionTimer(AdItem session) {
        this.session = session;
    }

    public void attachClock(TimerClock clock, boolean attachGuard) {
        this.clock = clock;
        if (attachGuard) {
            this.guard = new IdleGuard(this.session, this);
        }
    }

    public void attachClockOnly(TimerClock clock) {
        attachClock(clock, false);
    }

    public void checkExpiry(long elapsed) {
        Logger.logFormattedWithTag(LOG_TAG, StringDecoder.decryptString(new byte[]{

        }, 80), elapsed);
        clock.setElapsed(elapsed);
        long deadline = clock.getDeadline();
        // Long.MAX_VALUE means the clock has no deadline
        if (deadline == Long.MAX_VALUE) {
            return;
        }
        // The expired flag latches. With a deadline of 1000, onExpire fires at elapsed 1000, and a
        // later tick at 1500 does nothing.
        if (!expired && elapsed >= deadline) {
            Logger.logFormattedWithTag(LOG_TAG, StringDecoder.decryptString(new byte[]{

            }, 57), elapsed, deadline);
            expired = true;
            clock.onExpire(elapsed);
        }
    }
}
