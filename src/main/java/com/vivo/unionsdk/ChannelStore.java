package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The game SDK's persisted state: the channel and its server state, the config refresh time,
 * the device's unique id and the product switches.
 */
public class ChannelStore {
    private static final String PREFS = "vivo_union_channel";
    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_CHANNEL_STATE = "channelState";
    private static final String KEY_LAST_UPDATE = "configLastUpdate";
    private static final String KEY_UNIQUE_ID = "uniqueId";

    private final Context context;
    private final SharedPreferences prefs;

    private ChannelStore(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The store of the application the context belongs to. */
    public static ChannelStore getInstance(Context context) {
        return new ChannelStore(context.getApplicationContext());
    }

    public String getChannel() {
        return this.prefs.getString(KEY_CHANNEL, "");
    }

    public void saveChannel(String channel) {
        this.prefs.edit().putString(KEY_CHANNEL, channel).apply();
    }

    public int getChannelState() {
        return this.prefs.getInt(KEY_CHANNEL_STATE, 0);
    }

    public void saveChannelState(int state) {
        this.prefs.edit().putInt(KEY_CHANNEL_STATE, state).apply();
    }

    public long getLastUpdateTime() {
        return this.prefs.getLong(KEY_LAST_UPDATE, 0L);
    }

    public void setLastUpdateTime(long time) {
        this.prefs.edit().putLong(KEY_LAST_UPDATE, time).apply();
    }

    public String getStoredUniqueId() {
        return this.prefs.getString(KEY_UNIQUE_ID, null);
    }

    public void setStoredUniqueId(String uniqueId) {
        this.prefs.edit().putString(KEY_UNIQUE_ID, uniqueId).apply();
    }

    /** The account id last logged in (kept by ConfigStore.saveAccount). */
    public String getAccountId() {
        return ConfigStore.getInstance(this.context).getAccount();
    }

    /** A product switch; off when never written. */
    public boolean isEnabled(String key) {
        return this.prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        this.prefs.edit().putBoolean(key, value).apply();
    }

    /** The switch kept for a package, defaultValue when never written. */
    public boolean checkPackage(String packageName, boolean defaultValue) {
        return this.prefs.getBoolean(packageName, defaultValue);
    }
}
