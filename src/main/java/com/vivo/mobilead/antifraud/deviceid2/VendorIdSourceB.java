package com.vivo.mobilead.antifraud.deviceid2;

import android.content.Context;
import android.content.Intent;

/**
 * Huawei's public OAID service (which manufacturer check picks it is a hidden string).
 */
public final class VendorIdSourceB extends BinderIdSource {

    public VendorIdSourceB(Context context) {
        super(context, new Intent("com.uodis.opendevice.OPENIDS_SERVICE").setPackage("com.huawei.hwid"),
                "com.uodis.opendevice.aidl.OpenDeviceIdentifierService", 1, false);
    }
}
