package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

/**
 * Whether an ad offers an app (it names the app's package).
 */
public class AdFlagUtil {
    public static boolean isAppAd(AdModel adModel) {
        return AdUtils.hasPrivacyPolicy(adModel);
    }
}
