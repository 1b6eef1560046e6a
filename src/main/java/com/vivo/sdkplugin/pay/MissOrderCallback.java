package com.vivo.sdkplugin.pay;

import android.content.Context;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.login.SdkManager;

/**
 * The game-service app's answer to the missed-order query: the paid orders the game has not delivered,
 * as a JSON array.
 */
public class MissOrderCallback extends Callback {
    public MissOrderCallback() {
        super(50108);
    }

    @Override
    public void doExec(Context context, boolean isSuccess) {
        SdkManager.getInstance().notifyOrderMonitor(getParam("orders"));
    }
}
