package app.promo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.util.T9Yec;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ConfirmClickListener implements View.OnClickListener {


    public final PromoDialogHelper helper;
    public final DownloadInfo2 info;
    public final Activity activity;
    public final ImageView imageView;
    public final ProgressBar progressBar;
    public final int delay;
    public final TextView status;
    public final Dialog dialog;

    static {
        // Native initialization for this class.
        T9Yec.classes2Init0(210);
    }

    public ConfirmClickListener(PromoDialogHelper helper,DownloadInfo2 info,Activity activity,ImageView imageView,ProgressBar progressBar,int delay,TextView status,Dialog dialog) {

        this.helper = helper;
        this.info = info;
        this.activity = activity;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.delay = delay;
        this.status = status;
        this.dialog = dialog;


    }

    @Override
    public native void onClick(View v);
}
