package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickArea;

/**
 * What an ad click does: the host may take the jump itself (its callback intercepts it), else an
 * app ad whose click asks for it downloads the app, and any other click opens the ad's landing
 * page.
 */
public class ClickHandler {
    // Click results: nothing opened, the host took the jump, the download or landing page opened.
    public static final int RESULT_NONE = 0;
    public static final int RESULT_HOST = 1;
    public static final int RESULT_OPENED = 2;

    public interface Callback {
        // The click was handled without the host taking the jump.
        void onHandled(AdModel model);

        // True when the host takes the jump itself.
        boolean interceptJump(AdModel model);
    }

    public static int handleClick(Context context, AdModel adModel, AdClickArea clickArea) {
        if (adModel == null) {
            return RESULT_NONE;
        }
        boolean opened;
        if (clickArea != null && clickArea.autoDownload && AdFlagUtil.isAppAd(adModel)) {
            opened = PackageUtils.openUrl(context, adModel.getExtraInfo().getDownloadUrl());
        } else {
            opened = PackageUtils.openLanding(context, adModel, false, false, clickArea == null ? null : clickArea.backUrlInfo,
                    clickArea == null ? null : clickArea.sourceAppend, -1, 1, clickArea == null ? -1 : clickArea.position,
                    false, "", -1, false, 1);
        }
        return opened ? RESULT_OPENED : RESULT_NONE;
    }

    public static int handleClickWithCallback(Context context, AdModel adModel, AdClickArea clickArea, Callback callback) {
        if (callback != null && callback.interceptJump(adModel)) {
            return RESULT_HOST;
        }
        int result = handleClick(context, adModel, clickArea);
        if (callback != null) {
            callback.onHandled(adModel);
        }
        return result;
    }
}
