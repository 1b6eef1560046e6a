package com.vivo.unionsdk.cmd;

/**
 * Stops the game vibration the service app plays.
 */
public class CancelVibrateCommand extends BaseCommand {
    public CancelVibrateCommand() {
        super(20102);
    }
}
