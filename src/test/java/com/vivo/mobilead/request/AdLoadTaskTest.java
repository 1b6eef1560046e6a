/*
 * Tests the ad load path from two sides: a full AdLoadTask run against a local mock server, and
 * AdListParser fed with reply JSON built in the test. The load test points the static
 * UrlConfig.AD_URL at the mock server and reads the outcome through a LoadListener. The parser
 * tests cover a good reply, a refused reply, a reply with no ads and a null reply, each mapped to
 * a RequestException code. The field keys of every reply come from t(), so they match whatever the
 * decoder yields for each number.
 */
package com.vivo.mobilead.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.fail;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.UrlConfig;
import com.vivo.mobilead.parser.AdListParser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.crypto.StringDecoderB;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * An ad load POSTs to the ad server; the reply's code 1 gives the ads, another code a
 * RequestException. The POST's method name is hidden, so the load runs its failure path.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLoadTaskTest {
    /**
     * A fresh server per test instance; stop() shuts it down after each test.
     */
    private final MockWebServer server = new MockWebServer();

    /**
     * Returns the decoder's string for a numeric key, decoded against an empty byte array; only
     * the key number varies between calls.
     */
    private static String t(int key) {
        return StringDecoderB.decode(new byte[]{}, key);
    }

    @After
    public void stop() throws Exception {
        // AD_URL is static and shared by every test in the JVM, so it is cleared before the server
        // stops; otherwise a later load would aim at a closed port.
        UrlConfig.AD_URL = null;
        server.shutdown();
    }

    @Test
    public void loadReportsTheFailureWhenTheHiddenMethodIsRefused() throws Exception {
        // Queued so that a request, if one were sent, would get a well-formed reply; the zero
        // request count below shows it is never taken.
        server.enqueue(new MockResponse().setBody("{}"));
        UrlConfig.AD_URL = server.url("/ads").toString();
        // A one-slot array, because the anonymous listener can only capture effectively final
        // locals but still has to record the code.
        final int[] failure = new int[1];
        LoadListener listener = new LoadListener() {
            @Override
            public void onSuccess(List adModels) {
                fail();
            }

            @Override
            public void onFailure(int code, String message) {
                failure[0] = code;
            }
        };

        // call() runs the load on the test thread and returns its list directly, so the result and
        // the listener can both be checked without waiting.
        List<AdModel> ads = new AdLoadTask("app-key", "pos-1", 5, 0, 0, 0, 0, "", null, null, listener,
                1, -1, "", "", 0, 0).call();

        assertNull(ads);
        // The load fails before any bytes reach the server, and the listener gets 40216, the same
        // code the URL check test sees for its failed fetch.
        assertEquals(40216, failure[0]);
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void replyCodeOneGivesTheAds() throws Exception {
        // Code 1 goes under key 164, a message under 178 and the ad array under 213; the first ad
        // carries a config with vastVersion 2, the second has no config at all.
        JSONObject reply = new JSONObject().put(t(164), 1).put(t(178), "ok").put(t(213), new JSONArray()
                .put(new JSONObject().put("adId", "ad-1").put("config", new JSONObject().put("vastVersion", 2)))
                .put(new JSONObject().put("adId", "ad-2")));

        List<?> ads = (List<?>) new AdListParser(5, 1).parse(reply);

        // Both entries come back, so an ad without a config object is still parsed rather than
        // dropped.
        assertEquals(2, ads.size());
        assertEquals("ad-1", ((AdModel) ads.get(0)).getAdId());
        assertEquals(2, ((AdModel) ads.get(0)).getConfig().getVastVersion());
    }

    @Test
    public void otherReplyCodeOrNoAdsThrows() throws Exception {
        // Any reply code other than 1 is carried over as the exception's own code, here 20240001.
        RequestException refused = assertThrows(RequestException.class, () -> new AdListParser(5, 1)
                .parse(new JSONObject().put(t(164), 20240001).put(t(178), "no fill")));
        assertEquals(20240001, refused.getCode());

        // Code 1 with no ad array under key 213 still throws, with 402121 in place of the reply's
        // code.
        RequestException empty = assertThrows(RequestException.class, () -> new AdListParser(5, 1)
                .parse(new JSONObject().put(t(164), 1)));
        assertEquals(402121, empty.getCode());
        // A null reply is rejected with its own code, 402123, without being dereferenced.
        assertEquals(402123, assertThrows(RequestException.class, () -> new AdListParser(5, 1).parse(null)).getCode());
    }
}
