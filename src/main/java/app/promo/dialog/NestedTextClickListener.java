package app.promo.dialog;

import android.support.util.T9Yec;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

public class NestedTextClickListener implements View.OnClickListener {

    public final DeferredRunnable deferred;
    public final TextView firstTextView;
    public final TextView secondTextView;
    public final ProgressBar progressBar;
    public final int delay;

    static {
        // Native initialization for this class.
        T9Yec.classes2Init0(68);
    }

    public NestedTextClickListener(DeferredRunnable deferred,TextView firstTextView,TextView secondTextView,ProgressBar progressBar,int delay) {

        this.deferred = deferred;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.progressBar = progressBar;
        this.delay = delay;

    }

    @Override
    public native void onClick(View v);
}
