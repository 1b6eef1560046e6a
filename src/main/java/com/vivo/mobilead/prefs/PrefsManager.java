/*
 * Lazily creates one shared PrefsManager, which opens a private SharedPreferences file through the
 * context held by AdManager.
 */
package com.vivo.mobilead.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.manager.AdManager;

import app.crypto.StringDecoderB;

public class PrefsManager {
    /**
     * Volatile, so the double-checked locking in getInstance publishes only a fully constructed
     * instance.
     */
    private static volatile PrefsManager instance;
    private SharedPreferences prefs;

    public static PrefsManager getInstance() {
        if (instance == null) {
            synchronized (PrefsManager.class) {
                if (instance == null) {
                    instance = new PrefsManager();
                }
            }
        }
        return instance;
    }

    /**
     * If AdManager has no context yet, prefs stays null. Because the instance is cached, it then
     * stays null for the rest of the process.
     */
    private PrefsManager() {
        if (AdManager.getInstance().getContext() != null) {
            this.prefs = AdManager.getInstance().getContext().getSharedPreferences(StringDecoderB.decode(new byte[]{}, 94), Context.MODE_PRIVATE);
        }
    }

    public void release() {
    }
}
