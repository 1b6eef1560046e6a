/*
 * Checks the host app against the SDK's required permission list and confirms that a named
 * activity is declared. It throws IllegalStateException on the first missing item. A permission
 * counts as declared when it appears in requestedPermissions. On API 23 and up, a declared but
 * ungranted permission is only logged.
 */
package com.vivo.mobilead.util.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.vivo.mobilead.util.LogUtil;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

/**
 * 权限和activity检查
 */
public class PermissionChecker {

    private static String TAG = "CheckManifestUtils";


    /**
     * Builds an explicit intent for the class in the app's own package. A null from
     * resolveActivity means it is not declared, which is logged and thrown. Whenever the method
     * returns normally, the result is true.
     */
    public static boolean checkActivity(Context context, String activity) {
        Intent intent = new Intent();
        PackageManager packageManager = context.getPackageManager();
        intent.setClassName(context.getPackageName(), activity);
        if (packageManager.resolveActivity(intent, 0) == null) {
            Log.i(TAG, activity + StringDecoder.decode(new byte[]{}, 174));
            throw new IllegalStateException(StringDecoderB.decode(new byte[]{}, 85) + activity
                    + StringDecoder.decode(new byte[]{}, 160));
        }
        return true;
    }

    //check permissions
    public static void checkPermissions(Context context) {
        PackageManager pm = context.getPackageManager();
        String appPkgName = context.getPackageName();
        for (String permission : Permissions.permissions) {
            // The first required permission that is not declared ends the check with an exception.
            if (!PermissionChecker.hasPermission(permission, context)) {
                LogUtil.info(TAG, StringDecoderB.decode(new byte[]{}, 191));
                throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 100) + permission
                        + StringDecoder.decode(new byte[]{}, 1));
            }

            // We need to check whether the permissions are granted on demand from api23
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // A denied runtime grant is only logged, so it never stops the loop.
                if (PackageManager.PERMISSION_GRANTED == pm.checkPermission(permission, appPkgName)) {
                    continue;
                } else {
                    LogUtil.info(TAG, StringDecoder.decode(new byte[]{}, 122) + permission);
                }
            }
        }
    }


    /**
     * 检查应用是否有权限描述
     *
     * @param permission
     * @param context
     * @return
     */
    public static boolean hasPermission(String permission, Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] ps = info.requestedPermissions;
            if (ps != null) {
                for (String p : ps) {
                    if (p.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


}
