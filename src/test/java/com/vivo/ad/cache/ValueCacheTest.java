package com.vivo.ad.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import app.crypto.StringDecoderB;
import crypto.StringDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The value is kept with its time and reused within its ages; past the refresh interval a new one is
 * asked in the background; past the max age a new one is asked.
 */
@RunWith(RobolectricTestRunner.class)
public class ValueCacheTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private SharedPreferences prefs() {
        return context.getSharedPreferences("value_cache_test", 0);
    }

    @Test
    public void valueIsStoredAndReusedUntilItExpires() {
        SharedPreferences prefs = prefs();
        String first = ValueCache.resolveValue(context, prefs);
        assertFalse(first.isEmpty());
        // Stored where it is read back, with its time.
        assertEquals(first, prefs.getString(StringDecoder.decryptString(new byte[]{}, 64), null));
        assertTrue(prefs.getLong(StringDecoder.decryptString(new byte[]{}, 103), 0) > 0);

        assertEquals(first, ValueCache.resolveValue(context, prefs));

        // Older than the max age (default 8 h): a new value is asked for.
        prefs.edit().putLong(StringDecoder.decryptString(new byte[]{}, 103), System.currentTimeMillis() - 9 * 3600_000L).commit();
        String second = ValueCache.resolveValue(context, prefs);
        assertNotEquals(first, second);
    }

    @Test
    public void pastTheRefreshIntervalTheValueIsKeptAndANewOneAsked() throws Exception {
        SharedPreferences prefs = prefs();
        prefs.edit().putString(StringDecoder.decryptString(new byte[]{}, 64), "v1")
                .putLong(StringDecoder.decryptString(new byte[]{}, 103), System.currentTimeMillis() - 5 * 3600_000L)
                .putLong(StringDecoder.decryptString(new byte[]{}, 90), 3600L)
                .putLong(StringDecoderB.decryptString(new byte[]{}, 221), 36000L).commit();
        long before = System.currentTimeMillis();
        DebugLog.debug = true;
        try {
            assertEquals("v1", ValueCache.resolveValue(context, prefs));
            assertTrue(prefs.getLong(StringDecoder.decryptString(new byte[]{}, 103), 0) >= before);
            // a new value is asked for in the background (the provider is a hidden name and gives none)
            String fetchEnd = StringDecoder.decryptString(new byte[]{}, 26) + StringDecoderB.decryptString(new byte[]{}, 116);
            for (int i = 0; i < 500 && ShadowLog.getLogsForTag(fetchEnd).isEmpty(); i++) {
                Thread.sleep(10);
            }
            assertFalse(ShadowLog.getLogsForTag(fetchEnd).isEmpty());
        } finally {
            DebugLog.debug = false;
        }
    }
}
