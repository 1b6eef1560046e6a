package com.vivo.mobilead.util;

/**
 * The extra device info sent with an ad load on vendor phones when the switch is on; none is
 * collected here.
 */
public class ExtraInfoProvider {
    private static final ExtraInfoProvider INSTANCE = new ExtraInfoProvider();

    public static ExtraInfoProvider getInstance() {
        return INSTANCE;
    }

    public String getInfo(int adType) {
        return "";
    }
}
