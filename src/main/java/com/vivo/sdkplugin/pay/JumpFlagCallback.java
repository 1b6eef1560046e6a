package com.vivo.sdkplugin.pay;

import android.content.Context;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.login.SdkManager;

/**
 * The game-service app's answer to a page the pay flow opened (the pay check, the upgrade page): its
 * result code and whether the flow ends.
 */
public class JumpFlagCallback extends Callback {
    public JumpFlagCallback() {
        super(50100);
    }

    @Override
    public void doExec(Context context, boolean isSuccess) {
        SdkManager.getInstance().setJumpFlag(Integer.parseInt(getParam("code")), Boolean.parseBoolean(getParam("finish")));
    }
}
