package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.AdModel;

/**
 * Facts about an ad that decide what its views show.
 */
public class AdUtils {

    // App (download) ads carry the app's privacy and permission labels.
    public static boolean hasPrivacyPolicy(AdModel adModel) {
        return adModel != null && adModel.getExtraInfo() != null
                && !TextUtils.isEmpty(adModel.getExtraInfo().getPackageName());
    }
}
