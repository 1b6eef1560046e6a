/*
 * Reports whether the ad SDK's runtime version string exactly equals an expected version decoded
 * here; a null runtime version gives false.
 */
package com.vivo.mobilead.util.sdkversion;

import com.qq.e.comm.managers.status.SDKStatus;

import crypto.StringDecoder;

public class GdtVersionCheck {

    public static boolean isVersionMatched() {
        String realVer = SDKStatus.getSDKVersion();
        String ver = StringDecoder.decryptString(new byte[]{}, 14);
        return ver.equals(realVer);
    }
}
