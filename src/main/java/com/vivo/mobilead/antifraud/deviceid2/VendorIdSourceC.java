package com.vivo.mobilead.antifraud.deviceid2;

import android.content.Context;
import android.content.Intent;

/**
 * Samsung's public OAID service (which manufacturer check picks it is a hidden string).
 */
public final class VendorIdSourceC extends BinderIdSource {

    public VendorIdSourceC(Context context) {
        super(context, new Intent().setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService"),
                "com.samsung.android.deviceidservice.IDeviceIdService", 1, false);
    }
}
