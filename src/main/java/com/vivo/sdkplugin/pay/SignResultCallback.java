package com.vivo.sdkplugin.pay;

import android.content.Context;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.login.SdkManager;

/**
 * The game-service app's answer to a sign-out: its code (0 or 1 when the player was signed out).
 */
public class SignResultCallback extends Callback {
    public SignResultCallback() {
        super(50106);
    }

    @Override
    public void doExec(Context context, boolean isSuccess) {
        SdkManager.getInstance().onSignResult(Integer.parseInt(getParam("code")));
    }
}
