/*
 * The package name and version come from the context AdManager holds, and they fall back to an
 * empty string when there is no context. The screen and view helpers use the context or view that
 * the caller passes.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.view.View;

import com.vivo.mobilead.manager.AdManager;

/**
 * The host app's package facts and screen and view geometry.
 */
public class PackageUtil {

    public static String getPackageName() {
        Context context = AdManager.getInstance().getContext();
        return context == null ? "" : context.getPackageName();
    }

    public static String getVersionName() {
        Context context = AdManager.getInstance().getContext();
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static int[] getViewLocation(View view) {
        int[] location = new int[2];
        // Screen coordinates of the view's top-left corner, x first and then y.
        view.getLocationOnScreen(location);
        return location;
    }

    public static int[] getViewSize(View view) {
        // Width and height in pixels, both 0 before the view is laid out.
        return new int[]{view.getWidth(), view.getHeight()};
    }
}
