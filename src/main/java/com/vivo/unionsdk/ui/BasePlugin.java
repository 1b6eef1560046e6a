package com.vivo.unionsdk.ui;

import android.app.Activity;

import java.util.Map;

/**
 * A page of the SDK's plugin side shown over a host activity (error and pay dialogs), given the host's
 * lifecycle and back key; the display type says how the host shows it.
 */
public abstract class BasePlugin {
    protected final Activity activity;
    protected final Map<String, String> params;

    public BasePlugin(Activity hostActivity, Map<String, String> params) {
        this.activity = hostActivity;
        this.params = params;
    }

    public abstract int getDisplayType();

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    /** @return true when the page used the back key itself */
    public boolean onBackPressed() {
        return false;
    }

    public void close() {
        activity.finish();
    }
}
