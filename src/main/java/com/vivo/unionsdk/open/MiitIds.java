package com.vivo.unionsdk.open;

import android.content.Context;

import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.unionsdk.config.ExtendedIdInfo;

/**
 * Reads the device's advertising ids (OAID, VAID) from the system id provider of vivo phones.
 */
public class MiitIds {

    /** The OAID and this app's VAID; null when the device has no id provider. */
    public static IdInfo getDeviceAvalidIds(Context context) {
        if (context == null) {
            return null;
        }
        String oaid = DeviceInfo.readOaid(context);
        String vaid = DeviceInfo.readVaid(context);
        if (oaid == null && vaid == null) {
            return null;
        }
        return new ExtendedIdInfo(vaid, oaid);
    }
}
