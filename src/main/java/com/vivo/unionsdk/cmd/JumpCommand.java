package com.vivo.unionsdk.cmd;

import android.app.Activity;

import java.util.Map;

/**
 * Opens a page of the game-service app over the game (login, pay, recharge, exit, ...): the jump type
 * picks the page, the parameters go with it.
 */
public class JumpCommand extends BaseCommand {
    public JumpCommand(Activity activity, int jumpType, Map<String, String> params) {
        super(20100);
        addParam("jumpType", String.valueOf(jumpType));
        addParam("orientation", String.valueOf(activity.getResources().getConfiguration().orientation));
        if (params != null) {
            setParams(params);
        }
    }
}
