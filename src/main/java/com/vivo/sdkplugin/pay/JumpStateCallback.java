package com.vivo.sdkplugin.pay;

import android.content.Context;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.login.SdkManager;

/**
 * The game-service app's answer when its page is left: whether the game's activity is gone, whether
 * the flow ends, and the connection state.
 */
public class JumpStateCallback extends Callback {
    public JumpStateCallback() {
        super(50101);
    }

    @Override
    public void doExec(Context context, boolean isSuccess) {
        SdkManager.getInstance().setJumpState(Boolean.parseBoolean(getParam("activityGone")), Boolean.parseBoolean(getParam("finish")),
                Integer.parseInt(getParam("connectState")));
    }
}
