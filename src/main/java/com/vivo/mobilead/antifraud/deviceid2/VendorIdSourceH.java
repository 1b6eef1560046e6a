package com.vivo.mobilead.antifraud.deviceid2;

import android.content.Context;
import android.content.Intent;

/**
 * Coolpad's public OAID service (which manufacturer check picks it is a hidden string).
 */
public final class VendorIdSourceH extends BinderIdSource {

    public VendorIdSourceH(Context context) {
        super(context, new Intent().setClassName("com.coolpad.deviceidsupport", "com.coolpad.deviceidsupport.DeviceIdService"),
                "com.coolpad.deviceidsupport.IDeviceIdManager", 2, true);
    }
}
