package com.vivo.unionsdk.cmd;

import com.vivo.sdkplugin.user.UserAccount;

/**
 * After a reconnect, gives the game-service app the account that was logged in (and its parent account).
 */
public class RestoreLoginStateCommand extends BaseCommand {

    public RestoreLoginStateCommand() {
        super(20002);
    }

    public void setCommandPrams(UserAccount account) {
        addParam("userId", account.getUserId());
        addParam("openId", account.getOpenId());
        addParam("token", account.getToken());
    }

    public void addParentParam(UserAccount parent) {
        addParam("parentUserId", parent.getUserId());
        addParam("parentToken", parent.getToken());
    }
}
