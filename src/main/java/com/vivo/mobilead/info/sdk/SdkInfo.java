package com.vivo.mobilead.info.sdk;

/**
 * The ads SDK's version and the numbers of the ad sources it mediates.
 */
public class SdkInfo {
    public static final int version = 5100;
    // Tencent GDT.
    public static final int GDT_SOURCE = 2;
}
