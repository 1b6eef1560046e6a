package app.promo.dialog;

import android.support.util.T9Yec;

public class NestedRunnable implements Runnable {


    public final DeferredRunnable deferred;

    static {
        // Native initialization for this class.
        T9Yec.classes2Init0(316);
    }

    public NestedRunnable(DeferredRunnable deferred) {

        this.deferred = deferred;
    }

    @Override
    public native void run();
}
