package com.vivo.unionsdk.call.handler;

import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

/**
 * Runs one named SdkCall on the client and answers its callback.
 */
public interface CallHandler {

    void handle(ISdkClient client, SdkCall sdkCall);
}
