package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK's entry: the SDK is not part of this project, so it has no version.
 */
public class KsAdSDK {
    public static String getSDKVersion() {
        return "";
    }
}
