package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;

/**
 * The line under an end card that names the app being offered and its version.
 */
public class ProgressInfoView extends TextView {

    public ProgressInfoView(Context context) {
        super(context);
        setTextSize(11);
    }

    public void bindAdInfo(AdModel adModel, boolean isClickDownload, String eventJumpUrl) {
        if (adModel == null || adModel.getExtraInfo() == null) {
            setText("");
            return;
        }
        String version = adModel.getExtraInfo().getVersionName();
        setText(adModel.getExtraInfo().getName() + (version == null || version.isEmpty() ? "" : " " + version));
    }
}
