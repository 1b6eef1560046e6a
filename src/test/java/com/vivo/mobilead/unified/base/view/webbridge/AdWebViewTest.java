/*
 * Drives an AdWebView inside a Robolectric activity and acts as the page by calling the JsBridge
 * object that the view registered as its JavaScript interface. Each reply is read back as the last
 * script the view evaluated. After every bridge call or progress report the main looper is drained
 * before reading, so replies queued there have run. The first test goes in a fixed order: load,
 * data fetch, page finish, progress subscription, then a one-shot time callback. The second gives
 * ad data that is not JSON.
 */
package com.vivo.mobilead.unified.base.view.webbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.vivo.ad.model.AdModel;

import crypto.StringDecoder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/** The H5 ad page loads, gets the ad's data through the bridge and then hears the video's events. */
@RunWith(RobolectricTestRunner.class)
public class AdWebViewTest {

    /**
     * Keys come from StringDecoder by index instead of being written out, so request fields and
     * the interface name are whatever the decoder yields for these indexes.
     */
    private static String key(int n) {
        return StringDecoder.decryptString(new byte[]{}, n);
    }

    // A bridge call as the page makes it: callback id and params under the hidden keys.
    private static String call(String callbackId, JSONObject params) throws Exception {
        JSONObject request = new JSONObject().put(key(152), callbackId);
        // params is optional; with null the request carries only the callback id, as in the
        // getAdsData and registerVideoStateChange calls below.
        if (params != null) {
            request.put(key(190), params);
        }
        return request.toString();
    }

    /**
     * The webInfo holds the URL that loadAd must open and the raw data string the page later asks
     * for. It is passed as text so the second test can supply something that is not JSON.
     */
    private static AdModel ad(String data) throws Exception {
        return new AdModel(new JSONObject().put("adId", "h5").put("config", new JSONObject().put("cookieAccess", 1))
                .put("webInfo", new JSONObject().put("url", "https://ads.example/page.html").put("data", data)));
    }

    @Test
    public void pageGetsAdDataAndVideoEvents() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdWebView web = new AdWebView(activity, false);
        web.loadAd(ad("{\"title\":\"Race on\"}"), "src");
        ShadowWebView shadow = shadowOf(web);
        assertEquals("https://ads.example/page.html", shadow.getLastLoadedUrl());

        // Taking the bridge from the shadow by its interface name lets the calls below reach the
        // Java side directly, with no page script running.
        JsBridge bridge = (JsBridge) shadow.getJavascriptInterface(key(242));
        bridge.getAdsData(call("cb-data", null));
        ShadowLooper.idleMainLooper();
        String script = shadow.getLastEvaluatedJavascript();
        // The reply must name the caller's id, carry the parsed title and report success, which
        // shows the data string was parsed and returned under that id.
        assertTrue(script, script.contains("cb-data") && script.contains("Race on") && script.contains("success"));

        // Robolectric runs no page, so onPageFinished is invoked by hand; only after it does the
        // view report ready.
        shadow.getWebViewClient().onPageFinished(web, "https://ads.example/page.html");
        assertTrue(web.isReady());

        bridge.registerVideoStateChange(call("cb-video", null));
        // At 1500 of 6000 ms the state listener hears a playing update that carries the current
        // position.
        web.onVideoProgress(1500, 6000);
        ShadowLooper.idleMainLooper();
        script = shadow.getLastEvaluatedJavascript();
        assertTrue(script, script.contains("cb-video") && script.contains("playing") && script.contains("1500"));

        // The page asked to hear when playback reaches 3 s: told once.
        bridge.requestVideoCallback(call("cb-end", new JSONObject().put(key(20), 3000)));
        // 3200 ms is past the requested 3000, so this report fires cb-end.
        web.onVideoProgress(3200, 6000);
        ShadowLooper.idleMainLooper();
        assertTrue(shadow.getLastEvaluatedJavascript().contains("cb-end"));
        // At 4000 ms the last script is the ordinary cb-video update, not cb-end again, which
        // shows the time callback fired only once.
        web.onVideoProgress(4000, 6000);
        ShadowLooper.idleMainLooper();
        assertTrue(shadow.getLastEvaluatedJavascript().contains("cb-video"));
    }

    @Test
    public void malformedAdDataFailsThePageCall() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdWebView web = new AdWebView(activity, false);
        web.loadAd(ad("not json"), "src");
        JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface(key(242));
        bridge.getAdsData(call("cb-data", null));
        ShadowLooper.idleMainLooper();
        // "not json" cannot be parsed, so the data call's reply carries failure and the view marks
        // its load as failed.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("failure"));
        assertTrue(web.isLoadFailed());
    }
}
