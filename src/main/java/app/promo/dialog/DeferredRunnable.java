package app.promo.dialog;

import android.app.Activity;
import android.support.util.T9Yec;

public class DeferredRunnable implements Runnable {

    public final PromoDialogHelper helper;
    public final boolean flag;
    public final Activity activity;
    public final DownloadInfo2 info;

    static {
        // Native initialization for this class.
        T9Yec.classes2Init0(299);
    }

    public DeferredRunnable(PromoDialogHelper helper, boolean flag, Activity activity, DownloadInfo2 info) {
        this.helper = helper;
        this.flag = flag;
        this.activity = activity;
        this.info = info;
    }

    @Override
    public native void run();
    
}
