/*
 * Handles any call name the factory does not match by logging an error with the call name
 * appended; the call's callback is not invoked.
 */
package com.vivo.unionsdk.call.handler;

import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.LOG;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class UnknownCallHandler implements CallHandler {

    @Override
    public void handle(ISdkClient client, SdkCall sdkCall) {
        LOG.e(StringDecoderB.decode(new byte[]{}, 37), StringDecoder.decryptString(new byte[]{}, 246) + sdkCall.getCall());
    }
}
