package com.vivo.unionsdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.vivo.unionsdk.utils.LOG;

/**
 * First step of the game SDK's start: keeps the application context and points the server
 * addresses at the host named by the manifest meta-data ResourceHelper.SERVER_META_DATA. Runs once per application.
 */
public class Bootstrap {
    private static final String TAG = "Bootstrap";

    public static synchronized void init(Context context) {
        Context appContext = context.getApplicationContext();
        if (ResourceHelper.sContext == appContext) {
            return;
        }
        ResourceHelper.sContext = appContext;
        String server = null;
        try {
            ApplicationInfo info = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                server = info.metaData.getString(ResourceHelper.SERVER_META_DATA);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LOG.e(TAG, "no application info", e);
        }
        ResourceHelper.setServer(server);
        LOG.i(TAG, "started, server " + server);
    }
}
