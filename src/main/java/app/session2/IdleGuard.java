package app.session2;

import binding.BufferOwner;
import binding.OwnerBinding;
import binding.StateBuffer;

import ads.core.CountDownTimer2;

import app.core2.ServiceLocator;

import app.ads3.ObjectAdLoader;

import model.AdItem;

public class IdleGuard implements BufferOwner {

    public final StateBuffer buffer = new StateBuffer();
    public boolean started = false;
    public boolean expiredFlag = false;

    public final CountDownTimer2.ListenerCountDownTimer timer =
            new CountDownTimer2.ListenerCountDownTimer(9999000L, 500L);

    public IdleGuard(AdItem session, SessionTimer sessionTimerView) {
        timer.setListener(new CountDownTimer2.TimerCallback() {
            // every tick forwards the elapsed time to the session timer
            @Override
            public void onTick(long l) {
                long elapsed = getTimer(IdleGuard.this).getElapsedMillis();
                sessionTimerView.checkExpiry(elapsed);
            }

            @Override
            public void onFinish() {
            }
        });
        bindSession(session, timer);
        timer.start();
    }

    public static CountDownTimer2.ListenerCountDownTimer getTimer(IdleGuard inst) {
        return inst.timer;
    }

    @Override
    public StateBuffer getBuffer() {
        return buffer;
    }

    public final void bindSession(AdItem session, CountDownTimer2.ListenerCountDownTimer timer) {
        ServiceLocator.get(session.getKey(), ObjectAdLoader.class).loadAdObject();
        new OwnerBinding<Object>(this) {
        };
    }
}
