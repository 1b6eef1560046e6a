package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The game SDK's settings store: the remote config values (ConfigManager), the game's ids,
 * the logged-in account and the assist view's place.
 */
public class ConfigStore {
    private static final String PREFS = "vivo_union_config";
    private static final String KEY_APP_ID = "appId";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_DISPLAY_NAME = "displayName";
    private static final String KEY_LAST_CHECK = "lastCheckTime";
    private static final String KEY_BOUNDS_SIZE = "assistSize";
    private static final String KEY_BOUNDS_POSITION = "assistPosition";

    private final Context context;
    private final SharedPreferences prefs;

    public ConfigStore(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The store of the application the context belongs to. */
    public static ConfigStore getInstance(Context context) {
        return new ConfigStore(context);
    }

    public String getString(String key, String defaultValue) {
        return this.prefs.getString(key, defaultValue);
    }

    /** Stores every value of the map (a remote config reply). */
    public void save(Map<String, String> values) {
        SharedPreferences.Editor editor = this.prefs.edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    public void setAppId(String appId) {
        this.prefs.edit().putString(KEY_APP_ID, appId).apply();
    }

    public String getAppId() {
        return this.prefs.getString(KEY_APP_ID, "");
    }

    /** The channel the game's APK carries. */
    public String getChannelName() {
        return ChannelStore.getInstance(this.context).getChannel();
    }

    public void saveAccount(String accountId) {
        this.prefs.edit().putString(KEY_ACCOUNT, accountId).apply();
    }

    String getAccount() {
        return this.prefs.getString(KEY_ACCOUNT, "");
    }

    public void setDisplayName(String displayName) {
        this.prefs.edit().putString(KEY_DISPLAY_NAME, displayName).apply();
    }

    public void setLastCheckTime(long time) {
        this.prefs.edit().putLong(KEY_LAST_CHECK, time).apply();
    }

    /** {size, position} of the assist view; {0, 0} when never placed. */
    public int[] getScreenBounds() {
        return new int[]{this.prefs.getInt(KEY_BOUNDS_SIZE, 0), this.prefs.getInt(KEY_BOUNDS_POSITION, 0)};
    }

    public void saveScreenBounds(int size, int position) {
        this.prefs.edit().putInt(KEY_BOUNDS_SIZE, size).putInt(KEY_BOUNDS_POSITION, position).apply();
    }
}
