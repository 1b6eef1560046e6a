package com.vivo.mobilead.util;

import android.content.Context;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.view.clickable.AdInstallView;

/**
 * The action button state of an ad's view, fixed when the view is built: an app ad whose app is
 * already installed opens it, another app ad downloads, any other ad opens its page.
 */
public class ButtonUtils {
    private static final String TAG = "ButtonUtils";

    public static void init(Context context, AdModel adModel) {
        if (adModel == null) {
            return;
        }
        String state;
        if (!AdUtils.hasPrivacyPolicy(adModel)) {
            state = "page";
        } else if (PackageUtils.isInstalled(context, adModel.getExtraInfo().getPackageName())) {
            state = "open";
        } else {
            state = "download";
        }
        LogUtil.d(TAG, "button of " + adModel.getAdId() + ": " + state);
    }

    // The card's own action button, if it has one, reads what the install button reads.
    public static void updateInstallButton(Context context, TextView actionButton, AdModel adModel,
                                           AdInstallView installView) {
        if (actionButton != null && installView != null) {
            actionButton.setText(installView.getText());
        }
    }
}
