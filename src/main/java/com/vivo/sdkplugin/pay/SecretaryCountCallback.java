package com.vivo.sdkplugin.pay;

import android.content.Context;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.login.SdkManager;

/**
 * The game-service app's count of the player's unread secretary messages.
 */
public class SecretaryCountCallback extends Callback {
    public SecretaryCountCallback() {
        super(50105);
    }

    @Override
    public void doExec(Context context, boolean isSuccess) {
        SdkManager.getInstance().onSecretaryCount(Integer.parseInt(getParam("count")));
    }
}
