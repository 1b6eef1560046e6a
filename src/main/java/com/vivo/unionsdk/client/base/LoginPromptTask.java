/*
 * Runs as a SafetyTask that opens a web page through AccountManager for the activity held by the
 * given LoginRunnable's loginTask, then reports an event for that same activity through
 * PayReporter.
 */
package com.vivo.unionsdk.client.base;

import android.app.Activity;

import com.vivo.unionsdk.deviceinfo.PayReporter;
import com.vivo.unionsdk.login.AccountManager;
import com.vivo.unionsdk.utils.SafetyTask;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

class LoginPromptTask extends SafetyTask {

    public LoginPromptTask(LoginRunnable loginRunnable) {
        this.loginRunnable = loginRunnable;
    }

    /**
     * Supplies the activity only when doTask runs, not when the task is built.
     */
    final LoginRunnable loginRunnable;

    @Override
    public void doTask() {
        AccountManager.getInstance().jumpToWebPage(loginRunnable.loginTask.activity, StringDecoderB.decryptString(new byte[]{}, 221), 0);
        Activity activity = loginRunnable.loginTask.activity;
        PayReporter.reportEvent(activity, StringDecoder.decryptString(new byte[]{}, 143), StringDecoderB.decryptString(new byte[]{}, 170));
    }

}
