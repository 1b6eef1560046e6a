package com.vivo.mobilead.util;

/**
 * The ads SDK's client-side switches: the client info sent with requests, the extra-info and the
 * external video cache switches (off unless set).
 */
public class AdConfig {
    private static final AdConfig INSTANCE = new AdConfig();
    private volatile String clientInfo = "";
    private volatile boolean extraInfoEnabled;
    private volatile boolean externalCacheEnabled;

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    public String getClientInfo() {
        return clientInfo;
    }

    public boolean isExtraInfoEnabled() {
        return extraInfoEnabled;
    }

    public boolean isExternalCacheEnabled() {
        return externalCacheEnabled;
    }
}
