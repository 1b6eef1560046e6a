package com.vivo.unionsdk.cmd;

/**
 * Shows the phone's breathing light at a level.
 */
public class ShowCoolLightCommand extends BaseCommand {
    public ShowCoolLightCommand() {
        super(20104);
    }

    public void setLevel(int level) {
        addParam("level", String.valueOf(level));
    }
}
