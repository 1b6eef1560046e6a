package com.vivo.unionsdk.cmd;

/**
 * Plays one of the service app's vibration effects.
 */
public class GameVibrateCommand extends BaseCommand {
    public GameVibrateCommand() {
        super(20103);
    }

    public void setEffectID(int effectId) {
        addParam("effectId", String.valueOf(effectId));
    }
}
