package app.promo.dialog;

import android.support.util.T9Yec;
import android.widget.ProgressBar;

import download.AdCacheManager;
import download.ReportEvent;

public class ProgressCallback implements AdCacheManager.EventListener {


    public final int delay;
    public final ProgressBar progressBar;
    public final DownloadInfo2 info;

    static {
        // Native initialization for this class.
        T9Yec.classes2Init0(233);
    }

    public ProgressCallback(PromoDialogHelper helper, int delay, ProgressBar progressBar, DownloadInfo2 info) {

        this.delay = delay;
        this.progressBar = progressBar;
        this.info = info;
    }

    @Override
    public native void onResult(ReportEvent reportEvent);
}
