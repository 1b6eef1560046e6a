/*
 * Offers real-name lookup as a callback API: it issues an SdkCall with a decoded call name and the
 * activity as context, then turns the returned string map back into VivoRealNameInfoCallback
 * calls.
 */
package com.vivo.unionsdk.client.bootstrap;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.utils.Helpers;

import java.util.Map;

import crypto.StringDecoder;

public class RealNameQuery {

    public static void queryRealNameInfo(Activity activity, final VivoRealNameInfoCallback callback) {
        SdkCallback sdkCallback = new SdkCallback() {
            @Override
            public void onSdkResult(Map<String, String> retMap) {
                // The success flag is read with false as default, so a missing flag takes the
                // failure branch, including the map that RealNameCallHandler sends on failure
                // under a differently decoded key.
                if (Helpers.stringToBoolean(retMap.get(StringDecoder.decryptString(new byte[]{}, 123)), false)) {
                    boolean isRealname = Helpers.stringToBoolean(retMap.get(StringDecoder.decryptString(new byte[]{}, 127)), false);
                    // Missing fields on success are passed false and 0 as defaults.
                    int time = Helpers.stringToInt(retMap.get(StringDecoder.decryptString(new byte[]{}, 67)), 0);
                    callback.onGetRealNameInfoSucc(isRealname, time);
                } else {
                    callback.onGetRealNameInfoFailed();
                }
            }
        };
        SdkCall.newCall(StringDecoder.decryptString(new byte[]{}, 161)).withContext(activity).setCallback(sdkCallback).call();
    }
}
