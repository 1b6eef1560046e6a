package com.vivo.unionsdk.cmd;

/**
 * Asks the service app to log the player in (or again).
 */
public class ClientLoginCommand extends BaseCommand {
    public ClientLoginCommand() {
        super(20115);
    }

    public void setCommandParams(String appId, boolean relogin) {
        addParam("appId", appId);
        addParam("relogin", String.valueOf(relogin));
    }
}
