/*
 * Persists one cached string, the time it was stored, and two limits in seconds (a maximum age and
 * a refresh interval) in a single SharedPreferences instance; callers compare the stored time with
 * these limits to decide whether the string is still usable.
 */
package com.vivo.ad.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

class CacheStore {
    @NonNull
    private SharedPreferences preferences;

    private CacheStore(@NonNull SharedPreferences prefs) {
        this.preferences = prefs;
    }

    /**
     * When no preferences are passed in, the shared instance from PrefsHolder is used, so stores
     * created in different calls read and write the same data.
     */
    public static CacheStore create(Context context, @Nullable SharedPreferences prefs) {
        if (prefs == null) {
            prefs = PrefsHolder.getPreferences(context);
        }
        return new CacheStore(prefs);
    }

    @Nullable
    public String getCachedString() {
        return getPrefs().getString(StringDecoder.decryptString(new byte[]{}, 64), null);
    }

    public void saveTimestamps(long maxAge, long refreshAge) {
        // Non-positive values, such as the -1 ConfigFetcher uses for a missing field, are skipped
        // so the stored or default limit stays in place; both writes go out in one apply.
        if (maxAge > 0 || refreshAge > 0) {
            SharedPreferences.Editor editor = getPrefs().edit();
            if (maxAge > 0) {
                editor.putLong(StringDecoderB.decryptString(new byte[]{}, 221), maxAge);
            }
            if (refreshAge > 0) {
                editor.putLong(StringDecoder.decryptString(new byte[]{}, 90), refreshAge);
            }
            editor.apply();
        }
    }

    public void setTimestamp(long value) {
        getPrefs().edit().putLong(StringDecoder.decryptString(new byte[]{}, 103), value).apply();
    }

    public long getMaxAge() {
        return getPrefs().getLong(StringDecoderB.decryptString(new byte[]{}, 221), 28800L);
    }

    public void saveValue(String value, long timestamp) {
        getPrefs().edit()
                .putString(StringDecoder.decryptString(new byte[]{}, 64), value)
                .putLong(StringDecoder.decryptString(new byte[]{}, 103), timestamp).apply();
    }

    private SharedPreferences getPrefs() {
        return this.preferences;
    }

    public long getRefreshInterval() {
        return getPrefs().getLong(StringDecoder.decryptString(new byte[]{}, 90), 14400L);
    }

    public long getTimestamp() {
        return getPrefs().getLong(StringDecoder.decryptString(new byte[]{}, 103), 0L);
    }
}
