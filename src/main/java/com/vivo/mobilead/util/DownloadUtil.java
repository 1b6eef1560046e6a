package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

/**
 * Whether a click on the reward panel or its button starts the app's download at once: for app
 * ads whose flags allow it (bit 1 for the panel, bit 2 for the button).
 */
public class DownloadUtil {
    public static boolean isPanelAutoDownload(AdModel adModel) {
        return AdFlagUtil.isAppAd(adModel) && adModel.getConfig() != null
                && PackageUtils.getFlag(adModel.getConfig().getFlags(), 1) == 1;
    }

    public static boolean isButtonAutoDownload(AdModel adModel) {
        return AdFlagUtil.isAppAd(adModel) && adModel.getConfig() != null
                && PackageUtils.getFlag(adModel.getConfig().getFlags(), 2) == 1;
    }
}
