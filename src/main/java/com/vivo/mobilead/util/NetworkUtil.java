package com.vivo.mobilead.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's network as the ads SDK sees it: 0 none, 100 Wi-Fi, 1 another connection.
 */
public class NetworkUtil {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_MOBILE = 1;
    public static final int TYPE_WIFI = 100;

    private static ConnectivityManager connectivityManager;

    private static synchronized ConnectivityManager getManager(Context context) {
        if (connectivityManager == null && context != null) {
            connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return connectivityManager;
    }

    public static int getNetworkType(Context context) {
        ConnectivityManager manager = getManager(context);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_MOBILE;
    }

    public static boolean isNetworkAvailable(Context context) {
        return getNetworkType(context) != TYPE_NONE;
    }

    public static boolean isNetworkUnavailable(Context context) {
        return !isNetworkAvailable(context);
    }

    /**
     * Whether the user has restricted this app's background data.
     */
    public static boolean isNetworkRestricted(Context context) {
        ConnectivityManager manager = getManager(context);
        return manager != null && manager.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
    }

    /**
     * Drops the connectivity service held since the first look-up (when the last activity goes).
     */
    public static synchronized void release() {
        connectivityManager = null;
    }
}
