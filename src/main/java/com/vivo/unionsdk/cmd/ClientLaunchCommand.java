package com.vivo.unionsdk.cmd;

/**
 * Tells the service app the game started, with its channel and version.
 */
public class ClientLaunchCommand extends BaseCommand {
    public ClientLaunchCommand() {
        super(20114);
    }

    public void setParams(String channelInfo, String packageVersion) {
        addParam("channelInfo", channelInfo);
        addParam("packageVersion", packageVersion);
    }
}
