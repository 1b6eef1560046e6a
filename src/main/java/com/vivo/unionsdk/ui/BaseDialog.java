package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.view.Window;

import com.vivo.unionsdk.ConfigStore;

import java.util.Map;

/**
 * A full-window SDK page drawn into its host activity (UnionActivity), which hands it the activity's
 * lifecycle: shown on create, back key, permission results, destroyed with the activity.
 */
public abstract class BaseDialog {
    protected final Activity activity;
    protected final Map<String, String> params;
    protected final String appId;

    public BaseDialog(Activity activity, Map<String, String> params) {
        this.activity = activity;
        this.params = params;
        this.appId = ConfigStore.getInstance(activity).getAppId();
    }

    public Window getWindow() {
        return activity.getWindow();
    }

    public void onShow() {
    }

    /** @return true when the page used the back key itself */
    public boolean onBackPressed() {
        return false;
    }

    public void onDestroy() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void lockPortrait() {
    }

    public void close() {
        activity.finish();
    }
}
