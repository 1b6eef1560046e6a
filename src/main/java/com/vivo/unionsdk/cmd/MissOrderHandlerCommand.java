package com.vivo.unionsdk.cmd;

/**
 * Tells the service app the game handles missed orders itself.
 */
public class MissOrderHandlerCommand extends BaseCommand {
    public MissOrderHandlerCommand() {
        super(20118);
    }
}
