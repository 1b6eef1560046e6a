package com.qq.e.comm.managers.status;

/**
 * Stand-in for the GDT ad SDK's status: the SDK is not part of this project, so it has no version.
 */
public class SDKStatus {
    public static String getSDKVersion() {
        return "";
    }
}
