package app.promo.dialog;

import android.content.DialogInterface;
import android.support.util.T9Yec;

public class DialogDismissListener implements DialogInterface.OnDismissListener {

    static {
        // Native initialization for this class.
        T9Yec.classes2Init0(50);
    }

    public DialogDismissListener(PromoDialogHelper helper)
    {

    }

    @Override
    public native void onDismiss(DialogInterface dialog);
}
