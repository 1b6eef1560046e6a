package com.vivo.unionsdk.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The client plugin installed from an update, kept as PluginInfo JSON.
 */
public class PluginRepository {
    private static final String PREFS = "vivo_union_plugin";
    private static final String KEY_INSTALLED = "installed";
    private final SharedPreferences prefs;

    private PluginRepository(Context context) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static PluginRepository getInstance(Context context) {
        return new PluginRepository(context.getApplicationContext());
    }

    /** The installed plugin; null when none is. */
    public PluginInfo getInstalledPlugin() {
        String json = this.prefs.getString(KEY_INSTALLED, null);
        return json == null ? null : PluginInfo.fromJson(json);
    }

    /** Whether the installed plugin is the file with this digest. */
    public boolean isDownloaded(String fileName) {
        PluginInfo installed = getInstalledPlugin();
        return installed != null && !TextUtils.isEmpty(fileName) && fileName.equals(installed.fileName);
    }

    public void save(PluginInfo pluginInfo) {
        this.prefs.edit().putString(KEY_INSTALLED, PluginInfo.toJson(pluginInfo)).apply();
    }
}
