package com.vivo.unionsdk.cmd;

/**
 * Sends the game's channel (read from its APK) to the game-service app.
 */
public class SendChannelInfoCommand extends BaseCommand {

    public SendChannelInfoCommand() {
        super(20005);
    }

    public void setParams(String channel) {
        addParam("channel", channel);
    }
}
