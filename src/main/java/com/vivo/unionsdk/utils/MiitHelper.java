package com.vivo.unionsdk.utils;

/**
 * Whether the game embeds the MSA (MIIT) device-id SDK, whose asset config the self-check then requires.
 */
public class MiitHelper {
    private static final String MSA_SDK_CLASS = "com.bun.miitmdid.core.MdidSdkHelper";

    public static boolean isOutward() {
        try {
            Class.forName(MSA_SDK_CLASS);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
