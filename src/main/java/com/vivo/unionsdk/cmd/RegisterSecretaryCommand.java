package com.vivo.unionsdk.cmd;

/**
 * Asks the service app to report the assistant's unread count.
 */
public class RegisterSecretaryCommand extends BaseCommand {
    public RegisterSecretaryCommand() {
        super(20108);
    }
}
