/*
 * Checks two timing rules of the thread helpers using Robolectric's shadow clock, which moves only
 * when the test advances it. post2 runs a task on a thread named by its second argument. The test
 * keeps that thread, advances the clock 9 s and sees it still alive, then advances 2 s more, 11 s
 * in all, and waits for the thread to end. The second test posts a task delayed by 500 ms from
 * inside SharedWorker and shows it runs only after the clock moves 600 ms.
 */
package com.vivo.ic.dm.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** A named worker thread retires after 10 s idle; a delayed post from the shared worker waits. */
@RunWith(RobolectricTestRunner.class)
public class WorkerThreadsTest {

    @Test
    public void namedThreadQuitsAfterTenIdleSeconds() throws Exception {
        final AtomicReference<Thread> worker = new AtomicReference<Thread>();
        final CountDownLatch ran = new CountDownLatch(1);
        TaskExecutor.getInstance().post2(() -> {
            worker.set(Thread.currentThread());
            ran.countDown();
        }, "probe-worker");
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        // Short real sleeps give the worker time to reach its idle wait before the clock moves and
        // before its state is checked.
        Thread.sleep(200);

        ShadowSystemClock.advanceBy(Duration.ofSeconds(9));
        Thread.sleep(200);
        assertTrue(worker.get().isAlive());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // Waits up to 5 s of real time for the thread to end.
        worker.get().join(5000);
        assertFalse(worker.get().isAlive());
    }

    @Test
    public void delayedPostFromTheWorkerThreadWaits() throws Exception {
        final List<String> order = new CopyOnWriteArrayList<String>();
        final CountDownLatch delayedRan = new CountDownLatch(1);
        SharedWorker.post(() -> {
            // The delayed task is posted before "poster" is added, yet it must run after it.
            SharedWorker.postDelayedWithPriority(() -> {
                order.add("delayed");
                delayedRan.countDown();
            }, 500, Thread.NORM_PRIORITY);
            order.add("poster");
        });
        // Real time passes, but the shadow clock has not moved, so the delayed task must not have
        // run yet.
        Thread.sleep(300);
        assertEquals(List.of("poster"), order);

        // 600 ms passes the 500 ms delay.
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        assertTrue(delayedRan.await(5, TimeUnit.SECONDS));
        assertEquals(List.of("poster", "delayed"), order);
    }
}
