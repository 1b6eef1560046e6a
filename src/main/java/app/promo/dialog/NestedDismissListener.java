package app.promo.dialog;

import android.content.DialogInterface;
import android.support.util.T9Yec;

public class NestedDismissListener implements DialogInterface.OnDismissListener {

    static {
        // Native initialization for this class.
        T9Yec.classes2Init0(119);
    }

    public NestedDismissListener(DeferredRunnable deferred)
    {

    }

    @Override
    public native void onDismiss(DialogInterface dialog);
}
