/*
 * Answers a real-name call by asking the ISdkClient for real-name info, then turns the
 * asynchronous answer into a string map passed to the call's SdkCallback.
 */
package com.vivo.unionsdk.call.handler;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.HashMap;
import java.util.Map;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class RealNameCallHandler implements CallHandler {

    @Override
    public void handle(ISdkClient client, SdkCall sdkCall) {
        // The call's context is cast to Activity, so a call built with a non-Activity context
        // throws ClassCastException here, before any callback runs.
        client.getRealNameInfo((Activity)sdkCall.getContext(), new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealname, int allowPlayTime) {
                Map<String, String> result = new HashMap<>();
                // On success the map gets a flag set to true, the real-name flag and the allowed
                // play time, each as a string that RealNameQuery parses back with stringToBoolean
                // and stringToInt.
                result.put(StringDecoder.decryptString(new byte[]{}, 38), String.valueOf(true));
                result.put(StringDecoderB.decode(new byte[]{}, 15), String.valueOf(isRealname));
                result.put(StringDecoder.decryptString(new byte[]{}, 69), String.valueOf(allowPlayTime));
                sdkCall.getCallback().onSdkResult(result);
            }

            @Override
            public void onGetRealNameInfoFailed() {
                Map<String, String> result = new HashMap<>();
                // On failure the map holds only this one entry set to true, and its key comes from
                // a different decoder than the success flag's key.
                result.put(StringDecoderB.decode(new byte[]{}, 125), String.valueOf(true));
                sdkCall.getCallback().onSdkResult(result);
            }
        });
    }
}
