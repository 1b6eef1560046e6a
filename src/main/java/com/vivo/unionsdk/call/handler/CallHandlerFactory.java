/*
 * Picks a handler for an SdkCall by its call name: one decoded name gets a RealNameCallHandler,
 * and every other name gets an UnknownCallHandler.
 */
package com.vivo.unionsdk.call.handler;

import com.vivo.unionsdk.open.template.SdkCall;

import crypto.StringDecoder;

public class CallHandlerFactory {

    public static CallHandler create(SdkCall sdkCall) {
        String call = sdkCall.getCall();
        if (call.equals(StringDecoder.decryptString(new byte[]{}, 232))) {
            return new RealNameCallHandler();
        }
        return new UnknownCallHandler();
    }
}
