package com.vivo.sdkplugin.pay;

import android.content.Context;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.login.SdkManager;

/**
 * The game-service app's answer to the game's community request: whether the game has one, its title
 * and link.
 */
public class CommunityCallback extends Callback {
    public CommunityCallback() {
        super(50104);
    }

    @Override
    public void doExec(Context context, boolean isSuccess) {
        SdkManager.getInstance().onCommunityResult(Boolean.parseBoolean(getParam("has")), getParam("title"), getParam("url"));
    }
}
