/*
 * Tests the light AdWebView: errors pushed through its JavaScript bridge reach the
 * LightComponentsListener, and a failed page load sends one report. The ReportServer rule catches
 * that report, so its query parameters can be checked against the ad and tag given to loadAd.
 */
package com.vivo.mobilead.unified.base.view.endcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.ReportServer;
import com.vivo.mobilead.unified.base.callback.LightComponentsJsBridge;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;

import crypto.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The light web view carries the error bridge; a failed page load is reported once. */
@RunWith(RobolectricTestRunner.class)
public class LightAdWebViewTest {
    /**
     * Sets REPORT_URL before the test and clears it afterwards.
     */
    @Rule
    public final ReportServer server = new ReportServer();

    @Test
    public void pageErrorsReachTheListenerAndFailedLoadsTheReport() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdWebView web = new AdWebView(activity);
        final List<String> errors = new ArrayList<>();
        web.setLightComponentsListener(new LightComponentsListener() {
            @Override
            public void onPageError(int code, String message) {
                errors.add(code + ":" + message);
            }
        });
        // The ad's adId and the tag passed here come back as the report's adId and source
        // parameters.
        web.loadAd(new AdModel(new JSONObject().put("adId", "l1").put("requestId", "rq")), "tagA");

        LightComponentsJsBridge bridge = (LightComponentsJsBridge) shadowOf(web)
                .getJavascriptInterface(StringDecoder.decryptString(new byte[]{}, 220));
        bridge.reportError(3, "bad script");
        // Idled so a listener call posted to the main thread has run before the errors are
        // counted.
        ShadowLooper.idleMainLooper();
        assertEquals(1, errors.size());
        assertEquals("3:bad script", errors.get(0));

        // The error is driven through the view's own WebViewClient, with error code -2.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", "https://ads.example/end.html");
        // The report is sent off the test thread, so it is awaited for up to five seconds.
        RecordedRequest report = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("web_error", report.getRequestUrl().queryParameter("event"));
        assertEquals("tagA", report.getRequestUrl().queryParameter("source"));
        assertEquals("l1", report.getRequestUrl().queryParameter("adId"));
        // No second request within 300 ms: the single failed load is reported once.
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
    }
}
