package app.promo.dialog;

import android.support.util.T9Yec;
import android.widget.ProgressBar;
import android.widget.TextView;

import download.AdCacheManager;
import download.ReportEvent;

public class ProgressCallbackTwo implements AdCacheManager.EventListener {

    public final PromoDialogHelper helper;
    public final int delay;
    public final TextView status;
    public final ProgressBar progressBar;
    public final DownloadInfo2 info;

    static {
        // Native initialization for this class.
        T9Yec.classes2Init0(20);
    }

    public ProgressCallbackTwo(PromoDialogHelper helper,int delay,TextView status,ProgressBar progressBar,DownloadInfo2 info) {

        this.helper = helper;
        this.delay = delay;
        this.status = status;
        this.progressBar = progressBar;
        this.info = info;
    }

    @Override
    public native void onResult(ReportEvent reportEvent);
}
