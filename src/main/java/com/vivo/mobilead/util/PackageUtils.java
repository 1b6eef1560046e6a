package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.BackUrlInfo;

/**
 * Installed-app checks, the ad's flag bits, and opening the ad's pages.
 */
public class PackageUtils {

    public static boolean isInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return isInstalled(context, packageName);
    }

    // The bit at position index (0 is the lowest) of the flags.
    public static int getFlag(int flags, int index) {
        return (flags >> index) & 1;
    }

    // Opens a URL (web page, market or app deep link) in the app that handles it.
    static boolean openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            LogUtil.warn("PackageUtils", "no app for " + url);
            return false;
        }
    }

    // The ad's landing page: the web page of its H5 info.
    public static boolean openLanding(Context context, AdModel adModel, boolean fromDialog, boolean fromButton,
                                      BackUrlInfo backUrlInfo, String sourceAppend, int area, int scene, int position,
                                      boolean showPrompt, String reason, int videoPosition, boolean fromFinish, int source) {
        if (adModel == null || adModel.getWebInfo() == null) {
            return false;
        }
        return openUrl(context, adModel.getWebInfo().getUrl());
    }

    // The ad's end page, opened in the app that handles its link.
    public static boolean openDeeplink(Context context, AdModel adModel, boolean fromDialog, boolean fromButton,
                                       BackUrlInfo backUrlInfo, String sourceAppend, int area, int scene, int position,
                                       boolean showPrompt, String reason, int videoPosition, boolean fromFinish) {
        return adModel != null && openUrl(context, adModel.getEndPageUrl());
    }
}
