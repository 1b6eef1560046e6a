package com.vivo.mobilead.util;

/**
 * The ads SDK's client-side switches: the client info sent with requests (none), the extra-info
 * and the external video cache switches (off; nothing in this SDK turns them on).
 */
public class AdConfig {
    private static final AdConfig INSTANCE = new AdConfig();

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    public String getClientInfo() {
        return "";
    }

    public boolean isExtraInfoEnabled() {
        return false;
    }

    public boolean isExternalCacheEnabled() {
        return false;
    }
}
