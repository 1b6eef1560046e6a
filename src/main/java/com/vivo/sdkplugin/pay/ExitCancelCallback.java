package com.vivo.sdkplugin.pay;

import android.content.Context;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.login.SdkManager;

/**
 * The game-service app's answer to the game's exit request: the player stays in the game.
 */
public class ExitCancelCallback extends Callback {
    public ExitCancelCallback() {
        super(50103);
    }

    @Override
    public void doExec(Context context, boolean isSuccess) {
        SdkManager.getInstance().onExitCancel(getParam("reason"));
    }
}
