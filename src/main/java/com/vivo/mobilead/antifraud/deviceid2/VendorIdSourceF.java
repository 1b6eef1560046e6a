package com.vivo.mobilead.antifraud.deviceid2;

import android.content.Context;
import android.content.Intent;

/**
 * Lenovo's public OAID service (which manufacturer check picks it is a hidden string).
 */
public final class VendorIdSourceF extends BinderIdSource {

    public VendorIdSourceF(Context context) {
        super(context, new Intent().setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService"),
                "com.zui.deviceidservice.IDeviceidInterface", 1, false);
    }
}
