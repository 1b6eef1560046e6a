package com.vivo.unionsdk.open;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.vivo.unionsdk.config.ExtendedIdInfo;
import com.vivo.unionsdk.utils.LOG;

/**
 * Reads the device's advertising ids (OAID, VAID) from the system id provider of vivo phones.
 */
public class MiitIds {
    private static final String TAG = "MiitIds";
    private static final String ID_PROVIDER = "content://com.vivo.vms.IdProvider/IdentifierId/";

    /** The OAID and this app's VAID; null when the device has no id provider. */
    public static IdInfo getDeviceAvalidIds(Context context) {
        if (context == null) {
            return null;
        }
        String oaid = query(context, "OAID");
        String vaid = query(context, "VAID_" + context.getPackageName());
        if (oaid == null && vaid == null) {
            return null;
        }
        return new ExtendedIdInfo(vaid, oaid);
    }

    private static String query(Context context, String id) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Uri.parse(ID_PROVIDER + id), null, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                return cursor.getString(cursor.getColumnIndex("value"));
            }
        } catch (Exception e) {
            LOG.d(TAG, "no id " + id + ": " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
