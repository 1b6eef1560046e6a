package app.promo.dialog;

import android.support.util.T9Yec;
import android.view.View;

public class NestedRetryListener implements View.OnClickListener {

    public final DeferredRunnable deferred;
    public final int delay;

    static {
        // Native initialization for this class.
        T9Yec.classes2Init0(371);
    }

    public NestedRetryListener(DeferredRunnable deferred,int delay) {

        this.deferred = deferred;
        this.delay = delay;

    }

    @Override
    public native void onClick(View v);
}
