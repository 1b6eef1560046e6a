package app.promo.dialog;

import android.app.Activity;
import android.support.util.T9Yec;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import download.AdCacheManager;
import download.ReportEvent;

public class ImageLoadCallback implements AdCacheManager.EventListener {

    public final PromoDialogHelper helper;
    public final ImageView imageView;
    public final int delay;
    public final TextView status;
    public final ProgressBar progressBar;
    public final DownloadInfo2 info;
    public final Activity activity;

    static {
        // Native initialization for this class.
        T9Yec.classes2Init0(86);
    }

    public ImageLoadCallback(PromoDialogHelper helper,ImageView imageView,int delay,TextView status,ProgressBar progressBar,DownloadInfo2 info,Activity activity) {

        this.helper = helper;
        this.imageView = imageView;
        this.delay = delay;
        this.status = status;
        this.progressBar = progressBar;
        this.info = info;
        this.activity = activity;

    }

    @Override
    public native void onResult(ReportEvent reportEvent);
}
