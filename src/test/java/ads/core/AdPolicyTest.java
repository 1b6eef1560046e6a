/*
 * Checks the splash preload's filter and the expiry arithmetic in AdPolicy, with config requests
 * answered by a MockWebServer. The preload test writes a cached ad list under the position's key
 * file and stores creative files for some cache keys. It then backdates one ad's load time in
 * PreloadManager.timestamps and checks that loadAds returns only the ad that has a creative dated
 * today, a cached file and time left. Each test that sets the static ConfigRequester.serverUrl
 * relies on tearDown to clear it and stop the server.
 */
package ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import ads.api.SplashPlacement;
import ads.model.PreloadedAdItem;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import preload.PreloadManager;
import remote.ConfigRequester;

/** The splash preload keeps today's cached ads that have not expired, expiry being min(ttl, aet). */
@RunWith(RobolectricTestRunner.class)
public class AdPolicyTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own server.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        // serverUrl is static, so it is cleared here or the next test would still reach this
        // server. expiryCountsFromTheLoadTimeWithoutServer depends on there being no server, so
        // that aet is 0.
        ConfigRequester.serverUrl = null;
        server.shutdown();
    }

    /**
     * Each ad has a ttl of 60 minutes and two creatives: the first is dated by the argument and
     * the second has a fixed old date. The test expects only the creative dated today to survive
     * the preload.
     */
    private static JSONObject ad(String id, String cacheKey, String date) throws Exception {
        return new JSONObject().put("id", id).put("ttl", 60).put("cache_key", cacheKey)
                .put("creatives", new JSONArray().put(new JSONObject().put("date", date)).put(new JSONObject().put("date", "2000-01-01")));
    }

    /**
     * Writes content at the hashed name of the cache key inside the app cache dir, which is where
     * the preload looks for a creative's file. Keys never passed here count as uncached.
     */
    private static void cache(String cacheKey) throws Exception {
        File file = new File(CacheFiles.getAppCacheDir(), CacheFiles.getHashName(cacheKey));
        CacheFiles.writeString(file, "creative");
    }

    @Test
    public void preloadKeepsTodaysCachedUnexpiredAds() throws Exception {
        // Every config request gets aet 30, so with a ttl of 60 the lifetime of a cached ad is
        // min(60, 30) = 30 minutes.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"aet\":30}");
            }
        });
        ConfigRequester.serverUrl = server.url("/config").toString();
        ShadowSystemClock.advanceBy(Duration.ofHours(3));
        // The formatter and the calendar both use GMT+8, so "today" is the same calendar date the
        // ads are tagged with, even near midnight UTC.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String today = format.format(Calendar.getInstance(TimeZone.getTimeZone("GMT+8")).getTime());
        String posId = "splash-pos";
        // Each ad fails a different check. "fresh" passes all of them. "loaded-45-min-ago" is
        // cached and dated today but is older than 30 minutes. "not-cached" has no file.
        // "yesterday" has a file but no creative dated today.
        CacheFiles.writeString(CacheFiles.getKeyFile(posId), new JSONArray()
                .put(ad("fresh", "creative-a", today))
                .put(ad("loaded-45-min-ago", "creative-b", today))
                .put(ad("not-cached", "creative-c", today))
                .put(ad("yesterday", "creative-d", "2000-01-02")).toString());
        cache("creative-a");
        cache("creative-b");
        cache("creative-d");
        PreloadManager manager = PreloadManager.getInstance();
        // timestamps is keyed by ad id, and expiry counts from its value. Here 45 minutes back
        // exceeds the 30-minute limit, so this ad is dropped.
        manager.timestamps.put("loaded-45-min-ago", System.currentTimeMillis() - 45 * 60_000L);

        List<PreloadedAdItem> kept = manager.loadAds("app", posId, "token", "1.0", null, new SplashPlacement());

        assertEquals(1, kept.size());
        assertEquals("fresh", kept.get(0).getUniqueKey());
        // The old-dated second creative is removed from the kept ad, leaving only today's.
        assertEquals(1, kept.get(0).getCreatives().size());
        assertEquals(today, kept.get(0).getCreatives().get(0).getDate());
        // takeRequest returns the first config request, whose query must name the scene and this
        // position.
        RecordedRequest asked = server.takeRequest();
        assertEquals("eaetcfg", asked.getRequestUrl().queryParameter("scene"));
        assertEquals(posId, asked.getRequestUrl().queryParameter("posid"));
        // only the two cached ads with a creative for today reach the expiry check
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void cacheMinutesAreTheSmallerPositiveOfTtlAndAet() {
        // Both values positive gives the smaller one, and exactly one positive gives that one.
        // Neither positive falls back to 26 * 60 = 1560 minutes.
        assertEquals(20, AdPolicy.minPositive(20, 30));
        assertEquals(20, AdPolicy.minPositive(40, 20));
        assertEquals(30, AdPolicy.minPositive(0, 30));
        assertEquals(40, AdPolicy.minPositive(40, -1));
        assertEquals(26 * 60, AdPolicy.minPositive(0, 0));
    }

    @Test
    public void relativeLinkIsNotTheSameHost() {
        // A path with no scheme or host is not counted as the same host.
        assertFalse(AdPolicy.isSameHost("/landing/page"));
    }

    @Test
    public void expiryCountsFromTheLoadTimeWithoutServer() {
        // no config server: aet is 0, so the ad's own ttl applies
        ShadowSystemClock.advanceBy(Duration.ofHours(3));
        model.AdItem item = new model.AdItem();
        item.ttl = 60;
        // At 61 minutes old the ad is past its 60-minute ttl, and at 59 minutes it is not.
        item.timestamp = System.currentTimeMillis() - 61 * 60_000L;
        assertTrue(AdPolicy.isAdExpired(item));
        item.timestamp = System.currentTimeMillis() - 59 * 60_000L;
        assertFalse(AdPolicy.isAdExpired(item));
        // a load time in the future counts from now
        item.timestamp = System.currentTimeMillis() + 600_000L;
        assertFalse(AdPolicy.isAdExpired(item));
    }
}
