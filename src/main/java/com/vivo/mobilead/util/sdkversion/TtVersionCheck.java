/*
 * Reports whether the ad SDK's runtime version, read through its ad manager, exactly equals an
 * expected version decoded here; a null runtime version gives false.
 */
package com.vivo.mobilead.util.sdkversion;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import crypto.StringDecoder;

public class TtVersionCheck {

    public static boolean isVersionMatched() {
        String realVer = TTAdSdk.getAdManager().getSDKVersion();
        String ver = StringDecoder.decryptString(new byte[]{},21);
        return ver.equals(realVer);
    }
}
