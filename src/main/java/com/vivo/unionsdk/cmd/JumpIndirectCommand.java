package com.vivo.unionsdk.cmd;

/**
 * Opens a page of the game-service app by jump type, the service choosing how.
 */
public class JumpIndirectCommand extends BaseCommand {
    public JumpIndirectCommand() {
        super(20101);
    }

    public void setParams(com.vivo.unionsdk.open.VivoConstants.JumpType jumpType) {
        addParam("jumpType", jumpType.name());
    }
}
