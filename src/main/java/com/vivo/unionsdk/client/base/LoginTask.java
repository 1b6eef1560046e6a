package com.vivo.unionsdk.client.base;

import android.app.Activity;

import com.vivo.unionsdk.login.CookieSyncManager;
import com.vivo.unionsdk.utils.SafetyTask;

/**
 * Lite-client login, first part (worker thread): put the last web session's cookies back into the web view's
 * store, so the login page can sign the player in again; then LoginRunnable goes on.
 */
class LoginTask extends SafetyTask {
    final Activity activity;

    LoginTask(UnionSdkImpl client, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void doTask() {
        CookieSyncManager.getInstance(activity).syncCookies(new LoginRunnable(this));
    }
}
