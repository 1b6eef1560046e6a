package app.promo.dialog;

import android.app.Dialog;
import android.support.util.T9Yec;
import android.view.View;

public class NestedOpenListener implements View.OnClickListener {


    public final DeferredRunnable deferred;
    public final int delay;
    public final Dialog dialog;

    static {
        // Native initialization for this class.
        T9Yec.classes2Init0(168);
    }

    public NestedOpenListener(DeferredRunnable deferred,int delay,Dialog dialog) {


        this.deferred = deferred;
        this.delay = delay;
        this.dialog = dialog;
    }

    @Override
    public native void onClick(View v);
}
