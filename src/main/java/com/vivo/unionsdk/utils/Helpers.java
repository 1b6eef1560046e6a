/*
 * Static helpers the SDK uses to read installed package versions and APK signatures and the
 * current process name. They also check device and app traits and parse lenient string settings.
 * Lookups that can fail catch the error and return a fallback (-1, "", the package name or the
 * given default) instead of throwing. isThirdApp and getSignatureSha256 read
 * ResourceHelper.sContext and fall back when it is null.
 */
package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.view.WindowManager;

import com.vivo.unionsdk.ResourceHelper;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientState;

import java.security.MessageDigest;
import java.util.List;

/**
 * Small helpers of the game SDK: installed versions, process, device maker, parsing.
 */
public class Helpers {
    private static final String TAG = "Helpers";

    /** Version code of the installed package, -1 when it is not installed. */
    public static int getAppVersionCode(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    /** Version name of the installed package, "" when it is not installed. */
    public static String getAppVersionName(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** The host app's package and version as sent to the servers: package_versionName_versionCode. */
    public static String formatPackageVersion(Context context) {
        String packageName = context.getPackageName();
        // Example: versionName 1.2 and versionCode 12 give <package>_1.2_12. A missing version
        // name leaves an empty middle part between the underscores.
        return packageName + "_" + getAppVersionName(context, packageName) + "_" + getAppVersionCode(context, packageName);
    }

    public static String getCurrentProcessNameNew(Context context) {
        // From Android P the platform returns the process name directly. On earlier versions the
        // running processes are matched by this process's pid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // Falls back to the package name, which is the default process name, when the pid is not
        // listed or the service is unavailable.
        return context.getPackageName();
    }

    /** Whether this code runs inside a downloaded client plugin. */
    public static boolean isDynamicEnv() {
        return DynamicClientState.getInstance().isEnabled();
    }

    public static boolean isFullScreen(Activity activity) {
        // Checks only the window's FLAG_FULLSCREEN bit, so other ways of hiding the status bar are
        // not detected.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    /** Whether the host app is a third-party (not a system) app. */
    public static boolean isThirdApp() {
        Context context = ResourceHelper.sContext;
        if (context == null) {
            // Without a context, the app is treated as third-party.
            return true;
        }
        // Example: flags with FLAG_SYSTEM set mask to a non-zero value, so the method returns
        // false.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) == 0;
    }

    public static boolean isVivoMobile() {
        // Compares without regard to case, and a match on either the manufacturer or the brand is
        // enough.
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER) || "vivo".equalsIgnoreCase(Build.BRAND);
    }

    public static void killCurrentProcess() {
        LOG.i(TAG, "kill process " + Process.myPid());
        Process.killProcess(Process.myPid());
    }

    public static void openByBrowser(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // CATEGORY_BROWSABLE limits resolution to activities that accept browsable links. When
            // none resolves, startActivity throws and the error is only logged.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            activity.startActivity(intent);
        } catch (Exception e) {
            LOG.e(TAG, "no browser for " + url, e);
        }
    }

    public static boolean stringToBoolean(String value, boolean defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        // Any text other than "true" in any case, such as "yes" or "1", parses as false rather
        // than as the default.
        return Boolean.parseBoolean(value.trim());
    }

    public static int stringToInt(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            // trim lets " 42 " parse as 42. "4.2" or a value beyond int range falls back to the
            // default.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** Lower-case hex SHA-256 of the APK file's first signing certificate, "" when unreadable. */
    public static String getSignatureSha256(String apkPath) {
        Context context = ResourceHelper.sContext;
        if (context == null || TextUtils.isEmpty(apkPath)) {
            return "";
        }
        try {
            // GET_SIGNATURES reads the archive's certificates without installing it. Only the
            // first certificate is hashed.
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (info == null || info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            Signature signature = info.signatures[0];
            return toHex(MessageDigest.getInstance("SHA-256").digest(signature.toByteArray()));
        } catch (Exception e) {
            LOG.e(TAG, "signature of " + apkPath + " unreadable", e);
            return "";
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Each byte is split into its high and low four bits, each masked to 0–15, so negative
            // bytes still give two digits: -1 (0xff) gives "ff".
            builder.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return builder.toString();
    }
}
