/*
 * Tests how assets are cached and checked: CacheableRequest.parse stores a fetched body in the
 * FileCache singleton, and UrlCheckTask then finds it there and reports success. The result
 * reaches the test both as call()'s Integer and through the Result listener. An uncached URL makes
 * the task fetch on its own, and that fetch fails before any request reaches the mock server.
 * FileCache is a singleton, so a URL stored by one test stays in the cache for later tests in the
 * same JVM.
 */
package com.vivo.mobilead.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache3.FileCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.SequenceInputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.crypto.StringDecoderB;
import crypto.StringDecoder;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * An asset fetched by a cacheable request lands in the main cache, where the URL check finds
 * it; an uncached URL is fetched with three tries, whose hidden GET name fails each time.
 */
@RunWith(RobolectricTestRunner.class)
public class UrlCheckTaskTest {
    /**
     * Only the tests that enqueue a response use this server; it is still shut down after every
     * test.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Records the outcome, so a test can tell onSuccess from onError and read the AdError's code.
     */
    private static class Result implements ResultListener {
        boolean success;
        AdError error;

        @Override
        public void onSuccess() {
            success = true;
        }

        @Override
        public void onError(AdError error) {
            this.error = error;
        }
    }

    @Test
    public void assetStoredByTheCacheableRequestPassesTheCheck() throws Exception {
        String url = "https://cdn.example.invalid/template.json";
        // A null second argument is accepted; parse() alone stores the asset.
        CacheableRequest request = new CacheableRequest(url, null);
        // No headers are given, so the 7 below is counted from the body: {"v":1} is 7 bytes in
        // UTF-8.
        CacheableRequest.ResponseInfo info = request.parse(new NetworkResponse(
                new ByteArrayInputStream("{\"v\":1}".getBytes("UTF-8")), Collections.<String, String>emptyMap()));
        assertEquals(7, info.contentLength);

        Result result = new Result();
        // 0 from call() goes together with onSuccess, and no network fetch is needed because
        // parse() cached the URL.
        assertEquals(Integer.valueOf(0), new UrlCheckTask("", url, result).call());
        assertTrue(result.success);
        // The parse above wrote to the main cache, which is what lets the check pass.
        assertTrue(FileCache.getInstance().hasMain(url));
    }

    @Test
    public void contentLengthIsTheHeaderLengthWhenOnlyPartOfTheBodyIsBuffered() throws Exception {
        Map<String, String> headers = new HashMap<>();
        // Two headers, under decoded keys 178 and 200, both say 7.
        headers.put(StringDecoder.decryptString(new byte[]{}, 178), "7");
        headers.put(StringDecoderB.decode(new byte[]{}, 200), "7");
        // The body arrives as 4 bytes followed by 3, so a single read returns only the first part;
        // the two parts together still make 7 bytes.
        SequenceInputStream body = new SequenceInputStream(new ByteArrayInputStream("{\"v\"".getBytes("UTF-8")),
                new ByteArrayInputStream(":1}".getBytes("UTF-8")));

        // The reported length is the header's 7, not the 4 bytes a single read would have
        // returned.
        assertEquals(7, new CacheableRequest("https://cdn.example.invalid/t.json", null)
                .parse(new NetworkResponse(body, headers)).contentLength);
    }

    @Test
    public void uncachedUrlFailsAfterItsRetries() throws Exception {
        server.enqueue(new MockResponse());
        Result result = new Result();

        // 1 from call() marks failure, and the error goes to onError.
        assertEquals(Integer.valueOf(1), new UrlCheckTask("", server.url("/t.json").toString(), result).call());
        assertEquals(40216, result.error.getCode());
        // Zero requests after all three tries: each try fails before it connects.
        assertEquals(0, server.getRequestCount());

        Result missing = new Result();
        // A null URL is rejected with 402122; the return value is not checked here.
        new UrlCheckTask("", null, missing).call();
        assertEquals(402122, missing.error.getCode());
    }

    @Test
    public void urlProbeFailsOnTheHiddenMethodName() {
        server.enqueue(new MockResponse());

        // The failure is returned as false rather than thrown.
        assertFalse(new UrlChecker().checkUrl(server.url("/probe").toString()));
    }
}
