package com.vivo.unionsdk.cmd;

/**
 * Asks whether the player allows game vibration.
 */
public class QueryVibrateEnableStatusCommand extends BaseCommand {
    public QueryVibrateEnableStatusCommand() {
        super(20112);
    }
}
