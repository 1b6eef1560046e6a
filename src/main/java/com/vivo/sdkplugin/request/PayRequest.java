package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

/**
 * Asks the game-service app to verify an order and its token; answered by OrderCallback (same key).
 */
public class PayRequest extends BaseCommand {

    public PayRequest() {
        super(50202);
    }
}
