/*
 * Keeps boolean switches in a private SharedPreferences file. Each call fetches the preferences
 * again through SdkCore's context.
 */
package app.device.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sdk.SdkCore;

/**
 * Small key-value store for the game-side switches, kept in the app's SharedPreferences.
 */
public class MmkvStore {
    private static final String FILE_NAME = "mmkv_store";

    private static SharedPreferences prefs() {
        return SdkCore.getInstance().getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, but a getBoolean right after it already sees the
        // new value.
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * Gives defaultValue when the key has never been stored.
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }
}
