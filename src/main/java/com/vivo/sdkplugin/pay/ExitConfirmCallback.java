package com.vivo.sdkplugin.pay;

import android.content.Context;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.login.SdkManager;

/**
 * The game-service app's answer to the game's exit request: the player leaves the game.
 */
public class ExitConfirmCallback extends Callback {
    public ExitConfirmCallback() {
        super(50102);
    }

    @Override
    public void doExec(Context context, boolean isSuccess) {
        SdkManager.getInstance().onExitConfirm(getParam("reason"));
    }
}
