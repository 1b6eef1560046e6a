package com.vivo.sdkplugin.pay;

import android.content.Context;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.login.SdkManager;

/**
 * The game-service app's answer to a command the game sent by key: the key, its code and data.
 */
public class UnionCommandCallback extends Callback {
    public UnionCommandCallback() {
        super(50110);
    }

    @Override
    public void doExec(Context context, boolean isSuccess) {
        SdkManager.getInstance().onCallbackResult(getParam("key"), getParam("code"), getParam("data"));
    }
}
