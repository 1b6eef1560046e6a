package com.vivo.unionsdk.cmd;

/**
 * Tells the service app the game's configuration (e.g. orientation) changed.
 */
public class ConfigurationChangedCommand extends BaseCommand {
    public ConfigurationChangedCommand() {
        super(20117);
    }
}
