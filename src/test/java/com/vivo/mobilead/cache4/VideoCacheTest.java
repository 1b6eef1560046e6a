/*
 * Serves a 20000-byte video from a mock server through the cache's local proxy. It checks that
 * every byte arrives unchanged. Once the cache entry appears, get must return a file URL. The
 * server must have seen exactly one request, so the second get did not go back to the network.
 */
package com.vivo.mobilead.cache4;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/** A video is played through the local proxy once, then comes from the cache file. */
@RunWith(RobolectricTestRunner.class)
public class VideoCacheTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void videoIsProxiedThenServedFromTheCache() throws Exception {
        byte[] video = new byte[20000];
        // Each byte takes the low 8 bits of its index, so a shifted or truncated copy fails the
        // array comparison.
        for (int i = 0; i < video.length; i++) {
            video[i] = (byte) i;
        }
        // Only one response is queued, and the final request count shows no second fetch happened.
        server.enqueue(new MockResponse().setBody(new Buffer().write(video)));
        String url = server.url("/ad.mp4").toString();
        CacheManager cache = CacheManager.getInstance();

        String proxied = cache.get(url);
        // The message argument puts the actual URL in any failure report.
        assertTrue(proxied, proxied.startsWith("http://localhost:"));
        HttpURLConnection connection = (HttpURLConnection) new URL(proxied).openConnection();
        ByteArrayOutputStream played = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                played.write(buffer, 0, n);
            }
        }
        assertArrayEquals(video, played.toByteArray());

        // The cache file is finished in the background, so this polls up to 50 times at 20 ms,
        // about one second, before checking.
        for (int i = 0; i < 50 && cache.getEntry(url) == null; i++) {
            Thread.sleep(20);
        }
        assertNotNull(cache.getEntry(url));
        assertTrue(cache.get(url).startsWith("file://"));
        assertEquals(1, server.getRequestCount());
    }
}
