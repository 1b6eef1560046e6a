package com.vivo.unionsdk.cmd;

/**
 * Hides the service app's floating assist view after a delay.
 */
public class HideAssitViewCommand extends BaseCommand {
    public HideAssitViewCommand() {
        super(20105);
    }

    public void setCommandParams(long delay, String reason) {
        addParam("delay", String.valueOf(delay));
        addParam("reason", reason);
    }
}
