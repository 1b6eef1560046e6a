package com.vivo.unionsdk.cmd;

/**
 * Asks the service app to log the player out, with the reason code.
 */
public class ClientRequestLogoutCommand extends BaseCommand {
    public ClientRequestLogoutCommand() {
        super(20116);
    }

    public void setCommandParams(int reason) {
        addParam("reason", String.valueOf(reason));
    }
}
