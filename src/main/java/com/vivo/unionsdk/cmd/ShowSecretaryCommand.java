package com.vivo.unionsdk.cmd;

/**
 * Opens the service app's message assistant.
 */
public class ShowSecretaryCommand extends BaseCommand {
    public ShowSecretaryCommand() {
        super(20107);
    }
}
