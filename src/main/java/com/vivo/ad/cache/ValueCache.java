/*
 * Returns the cached string as is, returns it while a background refresh runs, or replaces it with
 * a new token from ConfigFetcher, depending on its age against the maximum age and refresh
 * interval.
 */
package com.vivo.ad.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class ValueCache {
    public static synchronized String resolveValue(Context context, SharedPreferences prefs) {
        String result;
        CacheStore store = CacheStore.create(context, prefs);
        long now = System.currentTimeMillis();
        String cached = store.getCachedString();
        long timestamp = store.getTimestamp();
        // Age of the stored value in seconds
        long elapsed = Math.abs(now - timestamp) / 1000;
        if (!TextUtils.isEmpty(cached) && elapsed <= store.getMaxAge()) {
            // With the default limits, a value saved five hours ago has elapsed 18000, above 14400
            // and within 28800, so it is returned while a refresh runs; at nine hours, 32400
            // exceeds 28800 and a new token is requested.
            if (elapsed > store.getRefreshInterval()) {
                // Moving the timestamp to now first means later calls see a fresh age and do not
                // start another fetch until the refresh interval passes again.
                store.setTimestamp(now);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ConfigFetcher.fetch(context, cached, store);
                    }
                }).start();
                if (DebugLog.debug) {
                    DebugLog.logInfo(StringDecoderB.decryptString(new byte[]{}, 131),
                            StringDecoder.decryptString(new byte[]{}, 106) + cached
                                    + StringDecoderB.decryptString(new byte[]{}, 210) + timestamp
                                    + StringDecoder.decryptString(new byte[]{}, 196) + store.getRefreshInterval());
                }
                return cached;
            }
            if (DebugLog.debug) {
                DebugLog.logInfo(StringDecoder.decryptString(new byte[]{}, 122),
                        StringDecoderB.decryptString(new byte[]{}, 96) + cached
                                + StringDecoder.decryptString(new byte[]{}, 202) + timestamp
                                + StringDecoderB.decryptString(new byte[]{}, 27) + store.getRefreshInterval());
            }
            result = cached;
        } else {
            result = ConfigFetcher.startRequest(context, store, now);
            if (DebugLog.debug) {
                DebugLog.logInfo(StringDecoder.decryptString(new byte[]{}, 232),
                        StringDecoder.decryptString(new byte[]{}, 44) + result
                                + StringDecoderB.decryptString(new byte[]{}, 120) + timestamp
                                + StringDecoderB.decryptString(new byte[]{}, 24) + store.getMaxAge());
            }
        }
        return result;
    }
}
