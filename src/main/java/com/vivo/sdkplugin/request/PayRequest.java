package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

/**
 * Asks the game-service app to verify an order and its token; answered by OrderCallback (same key).
 */
public class PayRequest extends BaseCommand {

    public PayRequest() {
        super(50202);
    }

    public void setParams(Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            addParam(entry.getKey(), entry.getValue());
        }
    }
}
