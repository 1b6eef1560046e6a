package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

/**
 * The ad's layout style (4 has a sound switch), 0 when unknown.
 */
public class AdUtil {
    public static int getAdStyle(AdModel adModel) {
        return adModel == null ? 0 : adModel.getAdStyle();
    }
}
