package app.promo.dialog;

import android.app.Activity;
import android.support.util.T9Yec;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ImageClickListener implements View.OnClickListener {

    public final PromoDialogHelper helper;
    public final TextView status;
    public final DownloadInfo2 info;
    public final ProgressBar progressBar;
    public final Activity activity;
    public final ImageView imageView;
    public final int delay;

    static {
        // Native initialization for this class.
        T9Yec.classes2Init0(178);
    }

    public ImageClickListener(PromoDialogHelper helper,TextView status,DownloadInfo2 info,ProgressBar progressBar,Activity activity,ImageView imageView,int delay) {

        this.helper = helper;
        this.status = status;
        this.info = info;
        this.progressBar = progressBar;
        this.activity = activity;
        this.imageView = imageView;
        this.delay = delay;
    }

    @Override
    public native void onClick(View v);
}
