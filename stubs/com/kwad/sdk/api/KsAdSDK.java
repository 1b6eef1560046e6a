// Stand-in for the Kuaishou ad SDK's entry: the SDK is not part of this project, so it has no version.
package com.kwad.sdk.api;

public class KsAdSDK {
    public static String getSDKVersion() {
        return "";
    }
}
