/*
 * Keeps one shared download progress notification. A lazily created singleton gets a context from
 * init, which must run first or showProgress does nothing. showProgress creates the channel and a
 * reused builder once, picks a large icon and posts the percentage under id 11; cancel removes it.
 * The first caller's actionType claims the notification in progressTag, and calls with another
 * type are ignored until cancel clears it.
 */
package com.vivo.mobilead.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobad.R;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.util.BitmapUtil;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

/**
 * Notification通知信息管理
 */
public class DownloadNotifier {
    private NotificationChannel channel;
    private Notification.Builder builder;
    private NotificationManager notificationManager;
    private String iconUrl;
    private Bitmap icon;
    private Context context;
    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile DownloadNotifier instance;
    /**
     * Empty means no owner, so the next showProgress call of any action type claims the
     * notification.
     */
    private String progressTag = "";

    private DownloadNotifier() {

    }

    public static DownloadNotifier getInstance() {

        if (instance == null) {
            synchronized (DownloadNotifier.class) {
                // Second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new DownloadNotifier();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decryptString(new byte[]{}, 101));
        this.context = context;
    }

    /**
     * 通知通知进度
     */
    public void showProgress(float progress, String iconUrl, String actionType) {
        if (notificationManager == null || context == null) {
            return;
        }
        // With progressTag holding "a", a call for "b" returns here while a call for "a" goes on
        // to update the bar.
        if (!TextUtils.isEmpty(progressTag) && !progressTag.equals(actionType)) {
            return;
        }
        progressTag = actionType;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (channel == null) {
                channel = new NotificationChannel(StringDecoder.decryptString(new byte[]{}, 118), StringDecoderB.decryptString(new byte[]{}, 9), NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription(StringDecoder.decryptString(new byte[]{}, 186));
                channel.enableLights(false);
                channel.enableVibration(false);
                channel.setSound(null, null);
                notificationManager.createNotificationChannel(channel);
            }
        }
        // One builder is reused for every update, so the small icon and flags are set only once.
        if (builder == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder = new Notification.Builder(context, StringDecoder.decryptString(new byte[]{}, 250));
            } else {
                builder = new Notification.Builder(context);
            }
            builder.setAutoCancel(false).setOngoing(false)
                    .setSmallIcon(R.drawable.vivo_module_ad_download).setPriority(Notification.PRIORITY_DEFAULT);
        }

        // The cache is read only when a new non-empty URL arrives; repeated calls with the same
        // URL keep the bitmap already set.
        if (!TextUtils.isEmpty(iconUrl) && !iconUrl.equals(this.iconUrl)) {
            this.iconUrl = iconUrl;
            icon = FileCache.getInstance().getBitmap(this.iconUrl);
            builder.setLargeIcon(icon);
        }
        // If no bitmap was found, this retries on every call until one is loaded.
        if (icon == null) {
            icon = FileCache.getInstance().getBitmap(this.iconUrl);
            if (icon == null) {
                icon = BitmapUtil.readBitmap(context, StringDecoder.decryptString(new byte[]{}, 77));
            }
            builder.setLargeIcon(icon);
        }
        if (builder != null && notificationManager != null) {
            // The cast truncates, so 42.9 is shown and drawn as 42 out of 100.
            builder.setContentTitle(StringDecoder.decryptString(new byte[]{}, 94) + (int) progress + StringDecoder.decryptString(new byte[]{}, 204));
            builder.setProgress(100, (int) progress, false);
            notificationManager.notify(11, builder.build());
        }

    }

    public void cancel() {
        if (notificationManager != null) {
            notificationManager.cancel(11);
        }

        // Clearing the tag lets a different action type claim the notification next.
        progressTag = "";
    }
}
