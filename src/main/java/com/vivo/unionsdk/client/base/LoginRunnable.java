package com.vivo.unionsdk.client.base;

import com.vivo.unionsdk.login.ResultCallback;
import com.vivo.unionsdk.utils.ThreadUtils;

/**
 * Lite-client login, second part: once the cookies are back, open the login page on the UI thread.
 */
class LoginRunnable implements ResultCallback {
    final LoginTask loginTask;

    LoginRunnable(LoginTask loginTask) {
        this.loginTask = loginTask;
    }

    @Override
    public void onComplete() {
        ThreadUtils.runOnUiThread(new LoginPromptTask(this));
    }
}
