package com.vivo.unionsdk.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.open.MiitIds;

/**
 * Device values the game SDK reports: model, IMEI (below Android Q, with the phone permission), ids.
 */
public class Device {
    private static final String TAG = "Device";

    public static String getProductName() {
        return Build.MODEL;
    }

    /** The IMEI, "" without the permission or from Android Q on. */
    public static String getImei(Context context) {
        if (context == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager == null ? null : manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            LOG.e(TAG, "imei unreadable", e);
            return "";
        }
    }

    /** The device's advertising ids (OAID/VAID), null when none can be read. */
    public static IdInfo getDeviceAvalidIds(Context context) {
        return MiitIds.getDeviceAvalidIds(context);
    }
}
