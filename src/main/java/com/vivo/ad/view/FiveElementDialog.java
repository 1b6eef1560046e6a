package com.vivo.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.vivo.ad.model.AdExtraInfo;
import com.vivo.ad.model.AdModel;

/**
 * The app's five elements in a dialog, one page each: the developer (with the app name), the
 * version, and the package (under which its privacy policy and permissions are listed).
 */
public class FiveElementDialog extends Dialog {
    private final AdModel adModel;
    private final TextView pageView;

    public FiveElementDialog(Context context, AdModel adModel, String source) {
        super(context);
        this.adModel = adModel;
        pageView = new TextView(context);
        setContentView(pageView);
    }

    public void showPage(int index) {
        AdExtraInfo info = adModel.getExtraInfo();
        if (info == null) {
            return;
        }
        switch (index) {
            case 0:
                pageView.setText(info.getName());
                break;
            case 1:
                pageView.setText(info.getVersionName());
                break;
            default:
                pageView.setText(info.getPackageName());
                break;
        }
        show();
    }
}
