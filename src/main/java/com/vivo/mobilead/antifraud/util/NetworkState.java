/*
 * Gives true only when the shared context is set, the connectivity service exists and its active
 * network reports connected. Each missing step gives false instead of throwing.
 */
package com.vivo.mobilead.antifraud.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vivo.mobilead.antifraud.report.ContextHolder;

/**
 * Whether the device has a connected network.
 */
public final class NetworkState {

    public static boolean isAvailable() {
        Context context = ContextHolder.context;
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
