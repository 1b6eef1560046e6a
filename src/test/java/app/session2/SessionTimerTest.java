/*
 * Drives a SessionTimer on the Robolectric main looper with a fake TimerClock that records each
 * elapsed tick and each expiry. registerLoader puts an ObjectAdLoader for the session's key into
 * the service map given to StatsReporter.INSTANCE, and that loader counts its loads. One test uses
 * a 1200 ms deadline and expects exactly one expiry at or past it within three seconds. The other
 * uses Long.MAX_VALUE, expects ticks but no expiry, and then checks that pausing and restarting
 * the guard's timer brings the ticks back.
 */
package app.session2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.SparseArray;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.ads3.ObjectAdLoader;
import app.core2.StatsReporter;

import model.AdItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The idle guard's count-down ticks the session timer, which expires once at its deadline. */
@RunWith(RobolectricTestRunner.class)
public class SessionTimerTest {

    /**
     * The loader is a lambda over incrementAndGet, so loads.get() tells how many times it was
     * asked to load.
     */
    private static AtomicInteger registerLoader(int key) {
        AtomicInteger loads = new AtomicInteger();
        HashMap<Class, SparseArray<Object>> services = new HashMap<>();
        services.put(ObjectAdLoader.class, new SparseArray<>());
        services.get(ObjectAdLoader.class).put(key, (ObjectAdLoader) loads::incrementAndGet);
        StatsReporter.INSTANCE.register(() -> services);
        return loads;
    }

    /**
     * The deadline is returned on every call. Ticks and expiries go into the caller's lists, so
     * the test can count them after idling.
     */
    private static TimerClock clock(long deadline, List<Long> ticks, List<Long> expiries) {
        return new TimerClock() {
            @Override
            public long getDeadline() {
                return deadline;
            }

            @Override
            public void setElapsed(long elapsed) {
                ticks.add(elapsed);
            }

            @Override
            public void onExpire(long elapsed) {
                expiries.add(elapsed);
            }
        };
    }

    @Test
    public void expiresOnceAtTheDeadline() {
        AdItem session = new AdItem();
        session.key = 4201;
        AtomicInteger loads = registerLoader(session.key);
        List<Long> ticks = new ArrayList<>();
        List<Long> expiries = new ArrayList<>();
        SessionTimer timer = new SessionTimer(session);

        timer.attachClock(clock(1200, ticks, expiries), true);
        // Idling 3 s of main-looper time runs the posted count-down. With the 1200 ms deadline the
        // clock must expire once, not again on each later tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(1, expiries.size());
        assertTrue(expiries.get(0) >= 1200);
        assertTrue(ticks.size() >= 5);
        // The loader registered for key 4201 is asked once, and the guard's buffer holds exactly
        // one binding after the run.
        assertEquals(1, loads.get());
        assertEquals(1, timer.guard.getBuffer().bindings.size());
    }

    @Test
    public void clockWithoutDeadlineNeverExpires() {
        AdItem session = new AdItem();
        session.key = 4202;
        registerLoader(session.key);
        List<Long> ticks = new ArrayList<>();
        List<Long> expiries = new ArrayList<>();
        SessionTimer timer = new SessionTimer(session);

        // An elapsed time can never reach Long.MAX_VALUE, so only ticks are recorded.
        timer.attachClock(clock(Long.MAX_VALUE, ticks, expiries), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertTrue(ticks.size() >= 5);
        assertEquals(0, expiries.size());
        // paused, then started again: it ticks again
        timer.guard.timer.pause();
        timer.guard.timer.start();
        ticks.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(ticks.size() >= 5);
    }
}
