package app.promo.dialog;

import android.app.Activity;
import android.support.util.T9Yec;
import android.view.View;

public class RetryClickListener implements View.OnClickListener {

    public final PromoDialogHelper helper;
    public final DownloadInfo2 info;
    public final int delay;
    public final Activity activity;

    static {
        // Native initialization for this class.
        T9Yec.classes2Init0(408);
    }

    public RetryClickListener(PromoDialogHelper helper,DownloadInfo2 info,int delay,Activity activity) {

        this.helper = helper;
        this.info = info;
        this.delay = delay;
        this.activity = activity;

    }

    @Override
    public native void onClick(View v);
}
