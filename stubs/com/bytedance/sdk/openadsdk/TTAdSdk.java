package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad SDK's entry: the SDK is not part of this project, so its ad manager
 * has no version.
 */
public class TTAdSdk {

    public static class AdManager {
        public String getSDKVersion() {
            return "";
        }
    }

    private static final AdManager AD_MANAGER = new AdManager();

    public static AdManager getAdManager() {
        return AD_MANAGER;
    }
}
