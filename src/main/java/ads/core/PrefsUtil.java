/*
 * Reads and writes int, long and boolean preferences in one private SharedPreferences file, whose
 * name is decoded on first use. Every getter and setter goes through getPrefs, and each setter
 * opens a fresh editor and calls apply.
 */
package ads.core;

import android.content.Context;
import android.content.SharedPreferences;

import app.crypto.StringDecoder;

import env.AppEnv;

/**
 * SharedPreferences工具类，提供偏好设置的读写
 */
public class PrefsUtil {
    public static SharedPreferences prefs;

    /**
     * 获取SharedPreferences实例
     */
    public static SharedPreferences getPrefs() {
        // Created from the application environment's context on the first call, then reused by
        // every later call.
        if (prefs == null) {
            prefs = AppEnv.getInstance().getContext().getSharedPreferences(
                    StringDecoder.decryptString(new byte[]{}, 202),
                    Context.MODE_PRIVATE
            );
        }
        return prefs;
    }

    /**
     * 获取整型偏好值
     */
    public static int getIntPref(String key, int def) {
        return getPrefs().getInt(key, def);
    }

    /**
     * 设置整型偏好值
     */
    public static void setIntPref(String key, int value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value even before the disk write finishes.
        getEditor().putInt(key, value).apply();
    }

    /**
     * 获取长整型偏好值
     */
    public static long getLongPref(String key, long def) {
        return getPrefs().getLong(key, def);
    }

    /**
     * 设置长整型偏好值
     */
    public static void setLongPref(String key, long value) {
        getEditor().putLong(key, value).apply();
    }

    /**
     * 获取布尔型偏好值
     */
    public static boolean getBooleanPref(String key, boolean def) {
        return getPrefs().getBoolean(key, def);
    }

    /**
     * 设置布尔型偏好值
     */
    public static void setBooleanPref(String key, boolean value) {
        getEditor().putBoolean(key, value).apply();
    }

    /**
     * 获取SharedPreferences编辑器
     */
    public static SharedPreferences.Editor getEditor() {
        return getPrefs().edit();
    }
}
