/*
 * Checks that each reporting helper puts exactly one JSON event on AdEventSender's queue, with a
 * fixed id and the code, status, time or extras it passes. Because the queue is static, setUp
 * empties it before every test. Events are read back with poll in the same order the calls were
 * made, so the assertions follow call order.
 */
package ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import report.AdEventSender;
import report.AdRequest;

import types.AdConfig;

/** Each helper call sends one event with its fixed id and values. */
@RunWith(RobolectricTestRunner.class)
public class AdEventReporterTest {

    @Before
    public void setUp() {
        AdEventSender.queue.clear();
    }

    @Test
    public void eachCallSendsOneEvent() throws Exception {
        AdRequest request = new AdRequest().setPosId("pos-3");
        AdEventReporter.sendLoadEvent(request, 7);
        EventReporter.reportEvent2300004(request, 120L);
        EventReporter.reportWithCode(9130064, 2);
        EventReporter.reportTriple(5, 11, 12);

        // Four calls give four events, read below in call order.
        assertEquals(4, AdEventSender.queue.size());
        JSONObject load = AdEventSender.queue.poll();
        assertEquals(1403003, load.getInt("id"));
        assertEquals("pos-3", load.getString("pos"));
        assertEquals(7, load.getInt("code"));
        // The load event carries a code but no status key.
        assertFalse(load.has("status"));
        JSONObject timed = AdEventSender.queue.poll();
        assertEquals(2300004, timed.getInt("id"));
        assertEquals(120L, timed.getLong("time"));
        JSONObject status = AdEventSender.queue.poll();
        assertEquals(9130064, status.getInt("id"));
        assertEquals(2, status.getInt("status"));
        // This helper sends a status only, so no code key appears.
        assertFalse(status.has("code"));
        JSONObject triple = AdEventSender.queue.poll();
        assertEquals(11, triple.getInt("code"));
        assertEquals(12, triple.getInt("status"));
    }

    @Test
    public void quietReportSendsItsCodeAndString() throws Exception {
        AdEventReporter.reportQuiet(5L, 3, "why", new AdRequest().setPosId("p"));
        JSONObject quiet = AdEventSender.queue.poll();
        assertEquals(2020001, quiet.getInt("id"));
        assertEquals(3, quiet.getInt("code"));
        // The reason string is nested in the ext object, under a key the test takes from the
        // decoder helper.
        assertEquals("why", quiet.getJSONObject("ext").getString(app.crypto.StringDecoderB.decryptString(new byte[0], 9)));
    }

    @Test
    public void interstitialErrorIdFollowsFormatAndScreenAndOthersSendNothing() throws Exception {
        InterstitialErrorReporter.reportInterstitialError(AdConfig.UNIFIED_INTERSTITIAL, false, null, 4, new Exception("boom"));
        InterstitialErrorReporter.reportInterstitialError(AdConfig.UNIFIED_INTERSTITIAL_FULLSCREEN, true, null, 4, null);
        // A banner is no interstitial format, so this call must queue nothing and the size check
        // counts two.
        InterstitialErrorReporter.reportInterstitialError(AdConfig.UNIFIED_BANNER, false, null, 4, null);

        assertEquals(2, AdEventSender.queue.size());
        JSONObject halfScreen = AdEventSender.queue.poll();
        // The half-screen format uses id 1031008 and the full-screen one 1030009.
        assertEquals(1031008, halfScreen.getInt("id"));
        // The exception's message goes into ext.
        assertEquals("boom", halfScreen.getJSONObject("ext").getString(app.crypto.StringDecoderB.decryptString(new byte[0], 12)));
        JSONObject fullScreen = AdEventSender.queue.poll();
        assertEquals(1030009, fullScreen.getInt("id"));
        // With a null exception no ext object is sent at all.
        assertTrue(!fullScreen.has("ext"));
    }
}
