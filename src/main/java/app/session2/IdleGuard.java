/*
 * Runs a countdown timer for an ad session and passes the timer's elapsed milliseconds to the
 * owning SessionTimer on each tick, so SessionTimer can decide expiry. The constructor sets the
 * tick listener first, then loads the session's ad object and creates an owner binding, and starts
 * the timer last. Its StateBuffer is exposed through BufferOwner.
 */
package app.session2;

import binding.BufferOwner;
import binding.OwnerBinding;
import binding.StateBuffer;

import ads.core.PausableCountDownTimer;

import app.core2.ServiceLocator;

import app.ads3.ObjectAdLoader;

import model.AdItem;

public class IdleGuard implements BufferOwner {

    public final StateBuffer buffer = new StateBuffer();
    public boolean started = false;
    public boolean expiredFlag = false;

    public final PausableCountDownTimer.ListenerCountDownTimer timer =
            new PausableCountDownTimer.ListenerCountDownTimer(9999000L, 500L);

    public IdleGuard(AdItem session, SessionTimer sessionTimerView) {
        timer.setListener(new PausableCountDownTimer.TimerCallback() {
            // every tick forwards the elapsed time to the session timer
            @Override
            public void onTick(long l) {
                // The tick's own argument is ignored, and elapsed time is read from this guard's
                // timer.
                long elapsed = getTimer(IdleGuard.this).getElapsedMillis();
                sessionTimerView.checkExpiry(elapsed);
            }

            @Override
            public void onFinish() {
            }
        });
        bindSession(session, timer);
        // Started only after the listener is set and the session is bound, so the first tick
        // already reaches checkExpiry.
        timer.start();
    }

    public static PausableCountDownTimer.ListenerCountDownTimer getTimer(IdleGuard inst) {
        return inst.timer;
    }

    @Override
    public StateBuffer getBuffer() {
        return buffer;
    }

    public final void bindSession(AdItem session, PausableCountDownTimer.ListenerCountDownTimer timer) {
        // Looks up the loader registered under the session's key and loads its ad object.
        ServiceLocator.get(session.getKey(), ObjectAdLoader.class).loadAdObject();
        new OwnerBinding<Object>(this) {
        };
    }
}
