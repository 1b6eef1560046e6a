package com.vivo.unionsdk.cmd;

/**
 * Tells the game-service app that the game has bound to it again.
 */
public class ClientReconnectRemoteCommand extends BaseCommand {

    public ClientReconnectRemoteCommand() {
        super(20001);
    }
}
