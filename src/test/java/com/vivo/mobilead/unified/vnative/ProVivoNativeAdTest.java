/*
 * Runs ProVivoNativeAd against a MockWebServer whose URL is written into the static
 * UrlConfig.AD_URL before each test and cleared after it. Every listener callback is recorded as
 * one string in a shared list. awaitResults polls that list while draining the main looper, so
 * callbacks posted there get to run. Both tests end by checking that the server saw no request, so
 * each recorded outcome comes from the SDK's own checks and failure paths.
 */
package com.vivo.mobilead.unified.vnative;

import static org.junit.Assert.assertEquals;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.UrlConfig;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import crypto.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A native ad is loaded once through the SDK's ad load; misuse and load failures reach onAdFailed. */
@RunWith(RobolectricTestRunner.class)
public class ProVivoNativeAdTest {
    private MockWebServer server;
    /**
     * Each callback appends one entry, "ad <id>" per ready ad or "failed <code>". The list's
     * toString therefore shows both the order and the count of callbacks.
     */
    private final List<String> results = new ArrayList<>();
    private final ProVivoNativeAdListener listener = new ProVivoNativeAdListener() {
        @Override
        public void onAdReady(List<AdModel> ads) {
            for (AdModel ad : ads) {
                results.add("ad " + ad.getAdId());
            }
        }

        @Override
        public void onAdFailed(VivoAdError error) {
            results.add("failed " + error.getCode());
        }
    };

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.start();
        // AD_URL is static, so stopServer resets it to null; leaving it set would point later code
        // at a server that has been shut down.
        UrlConfig.AD_URL = server.url("/ads").toString();
    }

    @After
    public void stopServer() throws Exception {
        UrlConfig.AD_URL = null;
        server.shutdown();
    }

    private void awaitResults(int count) throws Exception {
        // Polls at most 100 times at 50 ms, about 5 s, and stops early once count results are in.
        // On timeout it returns quietly and leaves the failure to the assertions.
        for (int i = 0; i < 100 && results.size() < count; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void loadsOnceThroughTheAdLoadWhoseFailureReachesOnAdFailed() throws Exception {
        // The enqueued reply lists one ad, n1, under decoded keys; getRequestCount of 0 below
        // shows it is never taken from the queue.
        JSONObject reply = new JSONObject()
                .put(StringDecoder.decryptString(new byte[]{}, 164), 1)
                .put(StringDecoder.decryptString(new byte[]{}, 213),
                        new JSONArray().put(new JSONObject().put("adId", "n1").put("title", "Race on")));
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(reply.toString()));

        ProVivoNativeAd ad = new ProVivoNativeAd(RuntimeEnvironment.getApplication(), new AdParams("pos1"), listener);
        ad.loadAd();
        awaitResults(1);
        // The load's POST goes out under a hidden method name, so the request fails before the
        // server: the SDK's own failure path (40216) reaches the app once.
        assertEquals("[failed 40216]", results.toString());

        // A second loadAd on the same object adds no callback and sends nothing: after 300 ms and
        // a looper drain the list is unchanged.
        ad.loadAd();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals("[failed 40216]", results.toString());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void missingPositionFailsAtOnceWithoutALoad() throws Exception {
        // An empty position id fails with 40211 before any request is made.
        new ProVivoNativeAd(RuntimeEnvironment.getApplication(), new AdParams(""), listener).loadAd();
        awaitResults(1);
        assertEquals("[failed 40211]", results.toString());
        assertEquals(0, server.getRequestCount());
    }
}
