package app.promo.dialog;

import android.app.Dialog;
import android.support.util.T9Yec;
import android.view.View;

public class DismissClickListener implements View.OnClickListener {

    public final PromoDialogHelper helper;
    public final DownloadInfo2 info;
    public final int delay;
    public final Dialog dialog;

    static {
        // Native initialization for this class.
        T9Yec.classes2Init0(428);
    }

    public DismissClickListener(PromoDialogHelper helper, DownloadInfo2 info, int delay, Dialog dialog) {

        this.helper = helper;
        this.info = info;
        this.delay = delay;
        this.dialog = dialog;
    }

    @Override
    public native void onClick(View v);
    
}
