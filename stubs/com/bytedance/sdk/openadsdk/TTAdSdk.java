// Stand-in for the Pangle ad SDK's entry: the SDK is not part of this project, so its ad manager has no version.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {

    public static class AdManager {
        public String getSDKVersion() {
            return "";
        }
    }

    public static AdManager getAdManager() {
        return new AdManager();
    }
}
