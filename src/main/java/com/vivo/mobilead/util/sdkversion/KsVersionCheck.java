/*
 * Reports whether the ad SDK's runtime version string exactly equals an expected version decoded
 * here; a null runtime version gives false.
 */
package com.vivo.mobilead.util.sdkversion;

import com.kwad.sdk.api.KsAdSDK;

import crypto.StringDecoder;

public class KsVersionCheck {
    public static boolean isVersionMatched() {
        String realVer = KsAdSDK.getSDKVersion();
        String ver = StringDecoder.decryptString(new byte[]{},42);
        return ver.equals(realVer);
    }
}
