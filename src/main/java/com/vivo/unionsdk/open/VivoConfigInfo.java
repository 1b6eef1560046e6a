/*
 * Holds the game's SDK settings and moves them through a string map: appendToMap writes them out
 * and fromMap reads them back onto an instance. The init callback is not part of the map and
 * travels separately.
 */
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.util.Map;

/**
 * The game's SDK settings. The front door keeps them as a string map (appendToMap) that the loaded client reads
 * back (fromMap); the game's init callback travels beside the map.
 */
public class VivoConfigInfo {
    private static final String KEY_APP_TYPE = "appType";
    private static final String KEY_PASS_PRIVACY = "passPrivacy";
    private static final String KEY_PROCESS_NAME = "processName";
    private static final String KEY_SELF_CHECK = "selfCheck";

    /**
     * Stays -1 until the game sets a type or the map supplies a number.
     */
    private int appType = -1;
    private boolean passPrivacy = false;
    private String processName;
    /**
     * In this class only fromMap changes selfCheck and processName, since neither has a setter.
     */
    private boolean selfCheck = true;
    private InitCallback initCallback;

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    /** Whether the player has agreed to the privacy terms; until then the SDK doesn't go online. */
    public boolean isPassPrivacy() {
        return passPrivacy;
    }

    public void setPassPrivacy(boolean passPrivacy) {
        this.passPrivacy = passPrivacy;
    }

    public String getProcessName() {
        return processName;
    }

    public boolean isSelfCheck() {
        return selfCheck;
    }

    public InitCallback getInitCallback() {
        return initCallback;
    }

    public void setInitCallback(InitCallback initCallback) {
        this.initCallback = initCallback;
    }

    public void appendToMap(Map<String, String> map) {
        map.put(KEY_APP_TYPE, String.valueOf(appType));
        map.put(KEY_PASS_PRIVACY, String.valueOf(passPrivacy));
        map.put(KEY_SELF_CHECK, String.valueOf(selfCheck));
        // An empty or null processName is left out, so fromMap later reads it back as null.
        if (!TextUtils.isEmpty(processName)) {
            map.put(KEY_PROCESS_NAME, processName);
        }
    }

    public void fromMap(Map<String, String> map) {
        if (map == null) {
            return;
        }
        String type = map.get(KEY_APP_TYPE);
        if (!TextUtils.isEmpty(type)) {
            try {
                // For example "2" gives 2 and "abc" gives -1; a missing or empty value keeps the
                // current type.
                appType = Integer.parseInt(type);
            } catch (NumberFormatException e) {
                appType = -1;
            }
        }
        if (map.containsKey(KEY_PASS_PRIVACY)) {
            // Anything but "true", ignoring case, reads as false; an absent key keeps the current
            // value.
            passPrivacy = Boolean.parseBoolean(map.get(KEY_PASS_PRIVACY));
        }
        if (map.containsKey(KEY_SELF_CHECK)) {
            selfCheck = Boolean.parseBoolean(map.get(KEY_SELF_CHECK));
        }
        // Always overwritten, so an absent key clears a name that was set earlier.
        processName = map.get(KEY_PROCESS_NAME);
    }
}
