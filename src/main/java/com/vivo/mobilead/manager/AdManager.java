package com.vivo.mobilead.manager;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.vivo.mobilead.cache.CacheDatabase;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.deviceid.DeviceIdProvider;
import com.vivo.mobilead.download.DownloadUtils;
import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.receiver.NetworkChangeReceiver;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.permission.ManifestChecker;

/**
 * The ads SDK's front: init with the app's media id sets the SDK's parts going (report store,
 * disk and video caches, download manager, activity tracking, device ids, the integration
 * self-check and the network-change receiver); the rest of the SDK reads the context and ids here.
 */
public class AdManager {
    private static final String TAG = AdManager.class.getSimpleName();
    private static final AdManager INSTANCE = new AdManager();
    public static final String MEDIA_ID_KEY = "vivo_ad_media_id";
    private volatile Context context;
    private volatile String appId = "";
    private volatile int status;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the SDK going for the app; its media id is the manifest meta-data MEDIA_ID_KEY.
     */
    public synchronized void init(Application application) {
        if (context == application.getApplicationContext()) {
            return;
        }
        context = application.getApplicationContext();
        appId = readMediaId(context);
        ActivityTracker.getInstance().register(application);
        CacheDatabase.getInstance().init(context);
        FileCache.getInstance().init(context);
        com.vivo.mobilead.cache4.CacheManager.getInstance().init(context, 0, 0);
        DownloadUtils.init2(context);
        DeviceIdProvider.getInstance().setContext(context);
        DeviceIdProvider.getInstance().initIdentifiers(context);
        try {
            ManifestChecker.getInstance().verify(context);
        } catch (IllegalStateException e) {
            // the self-check names what the app's manifest lacks; the SDK goes on without it
            LogUtil.error(TAG, String.valueOf(e.getMessage()));
        }
        context.registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        status = 1;
        LogUtil.info(TAG, "init " + appId);
    }

    private static String readMediaId(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String mediaId = metaData == null ? null : metaData.getString(MEDIA_ID_KEY);
            return mediaId == null ? "" : mediaId;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * 1 once init has run, else 0.
     */
    public int getStatus() {
        return status;
    }

    public boolean canLoadAd() {
        return status == 1;
    }

    public void onAdCreated() {
        LogUtil.debug(TAG, "ad created");
    }

    public void onLoadAd(int adType) {
        LogUtil.debug(TAG, "load ad type " + adType);
    }
}
