package app.promo.dialog;

import android.app.Dialog;
import android.support.util.T9Yec;
import android.view.View;

public class DialogCloseListener implements View.OnClickListener {
    public final Dialog dialog;

    static {
        // Native initialization for this class.
        T9Yec.classes2Init0(306);
    }

    public DialogCloseListener(PromoDialogHelper promoDialogHelper, Dialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public native void onClick(View v);

}
