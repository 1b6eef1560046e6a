package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

/**
 * Whether an ad carries its app's details.
 */
public class AdValidator {
    public static boolean hasAppInfo(AdModel adModel) {
        return adModel != null && adModel.getExtraInfo() != null;
    }
}
