package app.promo.dialog;

import android.app.Dialog;
import android.support.util.T9Yec;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

public class NestedCloseListener implements View.OnClickListener {


    public final DeferredRunnable deferred;
    public final Dialog dialog;
    public final TextView status;
    public final ProgressBar progressBar;
    public final int delay;

    static {
        // Native initialization for this class.
        T9Yec.classes2Init0(197);
    }

    public NestedCloseListener(DeferredRunnable deferred,Dialog dialog,TextView status,ProgressBar progressBar,int delay) {


        this.deferred = deferred;
        this.dialog = dialog;
        this.status = status;
        this.progressBar = progressBar;
        this.delay = delay;
    }

    @Override
    public native void onClick(View v);
}
