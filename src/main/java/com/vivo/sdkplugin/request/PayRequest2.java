package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

/**
 * Asks the game-service app for the order to pay after the player confirmed; answered by PayInfoCallback (same key).
 */
public class PayRequest2 extends BaseCommand {

    public PayRequest2() {
        super(50203);
    }
}
