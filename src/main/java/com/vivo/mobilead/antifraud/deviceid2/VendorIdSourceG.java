package com.vivo.mobilead.antifraud.deviceid2;

import android.content.Context;
import android.content.Intent;

/**
 * Asus's public OAID service (which manufacturer check picks it is a hidden string).
 */
public final class VendorIdSourceG extends BinderIdSource {

    public VendorIdSourceG(Context context) {
        super(context, new Intent("com.asus.msa.action.ACCESS_DID").setClassName("com.asus.msa.SupplementaryDID", "com.asus.msa.SupplementaryDID.SupplementaryDIDService"),
                "com.asus.msa.SupplementaryDID.IDidAidlInterface", 3, false);
    }
}
