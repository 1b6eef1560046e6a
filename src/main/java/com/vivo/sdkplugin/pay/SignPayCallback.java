package com.vivo.sdkplugin.pay;

import android.content.Context;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.login.SdkManager;

/**
 * The game-service app's answer to a sign pay: its status code and message, under the game's agreement
 * number.
 */
public class SignPayCallback extends Callback {
    public SignPayCallback() {
        super(50107);
    }

    @Override
    public void doExec(Context context, boolean isSuccess) {
        SdkManager.getInstance().onSignPayCallback(getParam("code"), getParam("message"), getParam("cpAgreementNo"));
    }
}
