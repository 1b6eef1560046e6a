/*
 * One eager instance answers every call. The client id lives in the config preferences: it is
 * generated on first use and reused on later launches. The session id is generated once when the
 * class loads and lasts for the process. OAID and VAID are asked from DeviceIdProvider on each
 * call, and the ROM and model names come from Build.
 */
package com.vivo.mobilead.util;

import android.content.SharedPreferences;
import android.os.Build;

import com.vivo.mobilead.deviceid.DeviceIdProvider;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.util.messaging.RequestIdUtil;

/**
 * The ids an ad request carries: this install's client id, this process's session id, the
 * OAID/VAID of the id services, and the ROM and model names.
 */
public class IdentifierManager {
    private static final IdentifierManager INSTANCE = new IdentifierManager();
    private static final String KEY_CLIENT_ID = "client_id";
    /**
     * Fixed for the process, so a restart gives a new one.
     */
    private final String sessionId = RequestIdUtil.generateId();

    public static IdentifierManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that two first calls cannot each store a different id; apply writes the new
     * id asynchronously.
     */
    public synchronized String getClientId() {
        SharedPreferences preferences = ConfigManager.getPreferences();
        String clientId = preferences.getString(KEY_CLIENT_ID, "");
        if (clientId.isEmpty()) {
            clientId = RequestIdUtil.generateId();
            preferences.edit().putString(KEY_CLIENT_ID, clientId).apply();
        }
        return clientId;
    }

    public String getExtraId() {
        return "";
    }

    public String getGaid() {
        return "";
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getOaid() {
        return DeviceIdProvider.getInstance().getOaid();
    }

    public String getVaid() {
        return DeviceIdProvider.getInstance().getVaid();
    }

    public String getRomVersion() {
        return Build.DISPLAY;
    }

    public String getSdkTag() {
        return "";
    }

    public String getModelName() {
        return Build.MODEL;
    }

    public int getUserType() {
        return 0;
    }

    public boolean isRestricted() {
        return false;
    }

    public boolean isAuthorized() {
        return true;
    }
}
