package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.AdExtraInfo;
import com.vivo.ad.model.AdModel;

/**
 * Whether an ad shows the app's five elements (name, developer, version, privacy, permissions):
 * app ads that carry the developer and version.
 */
public class FiveElementUtils {

    public static boolean shouldShow(AdModel adModel) {
        if (!AdUtils.hasPrivacyPolicy(adModel)) {
            return false;
        }
        AdExtraInfo info = adModel.getExtraInfo();
        return !TextUtils.isEmpty(info.getName()) && !TextUtils.isEmpty(info.getVersionName());
    }
}
