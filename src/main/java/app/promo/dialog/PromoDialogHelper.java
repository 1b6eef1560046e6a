package app.promo.dialog;

import android.app.Activity;
import android.support.util.T9Yec;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;

import app.cache.BaseCache;
import download.AdCacheManager;

public class PromoDialogHelper extends BaseCache {

    public DownloadInfo2 info;
    public String message;
    public AdCacheManager listener;

    static {
        // Native initialization for this class.
        T9Yec.classes2Init0(431);
    }

    public static native PromoDialogHelper newInstance();

    public static void showDialog(PromoDialogHelper helper, Activity activity, DownloadInfo2 info, boolean dialogEnabled) {
        helper.showDialogImpl(activity, info, dialogEnabled);
    }

    public static void showDialogAt(PromoDialogHelper helper, Activity activity, int delay, DownloadInfo2 info, int index) {
        helper.showDialogAtImpl(activity, delay, info, index);
    }

    public static DownloadInfo2 getInfo(PromoDialogHelper helper) {
        return helper.info;
    }

    public native void loadWithProgress(Activity activity, String type, DownloadInfo2 info, TextView status, ProgressBar progressBar, int delay);

    public native void loadWithTwoTexts(Activity activity, String type, DownloadInfo2 info, TextView progressText, TextView statusText, ProgressBar progressBar, int delay);

    public static native int getPromoCount(Activity activity);

    public final native void showDialogAtImpl(Activity activity, int delay, DownloadInfo2 info, int index);

    public native void loadProgress(Activity activity, ProgressBar progressBar, TextView status, DownloadInfo2 info, int delay);

    public native void parseInfo(HashMap<String, String> data, Activity activity, boolean dialogEnabled);

    public native void loadImage(Activity activity, ImageView imageView, ProgressBar progressBar, TextView status, DownloadInfo2 info, int delay);

    public final native void showDialogImpl(Activity activity, DownloadInfo2 data, boolean dialogEnabled);
}
