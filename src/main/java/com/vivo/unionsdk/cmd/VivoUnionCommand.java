package com.vivo.unionsdk.cmd;

/**
 * A command the game sends by key with its own parameters.
 */
public class VivoUnionCommand extends BaseCommand {
    public VivoUnionCommand() {
        super(20119);
    }

    public void setCommandParams(String key, String params) {
        addParam("key", key);
        addParam("params", params);
    }
}
