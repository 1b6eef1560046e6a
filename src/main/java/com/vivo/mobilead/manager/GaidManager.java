package com.vivo.mobilead.manager;

/**
 * The advertising id kept from an earlier read; empty until one is known.
 */
public class GaidManager {
    private static final GaidManager INSTANCE = new GaidManager();
    private static final String KEY_GAID = "gaid";

    public static GaidManager getInstance() {
        return INSTANCE;
    }

    public String getCachedGaid() {
        if (AdManager.getInstance().getContext() == null) {
            return "";
        }
        return ConfigManager.getPreferences().getString(KEY_GAID, "");
    }
}
