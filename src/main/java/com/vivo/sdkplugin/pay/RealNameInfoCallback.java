package com.vivo.sdkplugin.pay;

import android.content.Context;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.login.SdkManager;

/**
 * The game-service app's answer to the real-name query: whether the player is verified and the age (-1
 * when unknown).
 */
public class RealNameInfoCallback extends Callback {
    public RealNameInfoCallback() {
        super(50109);
    }

    @Override
    public void doExec(Context context, boolean isSuccess) {
        SdkManager.getInstance().onRealNameInfoResult(Boolean.parseBoolean(getParam("verified")), Integer.parseInt(getParam("age")));
    }
}
