/*
 * Checks BiddingReporter's two reporting paths against a MockWebServer. reportFromDefault fills
 * the expose URL, sends at most one GET for the same ad, and queues an expose event in
 * AdEventSender.queue on every call. handleBid fills the result URL with the SDK id, bid id and
 * price, and a losing bid sent to the loss URL makes no request. Query values are built with k(n)
 * and the asserted parameter names come from StringDecoderB, so the assertions check what the
 * reporter writes into those parameters.
 */
package ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.provider.Settings;

import com.qq.e.comm.pi.IBidding;

import java.util.concurrent.TimeUnit;

import model.AdItem;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import report.AdEventSender;
import report.AdRequest;

/** A bid's win report fills price and network into its URL and fires one GET per bid. */
@RunWith(RobolectricTestRunner.class)
public class BiddingReporterTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Calls StringDecoder.decryptString with an empty byte array and index n, and is used to build
     * the URL query values.
     */
    private static String k(int n) {
        return app.crypto.StringDecoder.decryptString(new byte[0], n);
    }

    @Test
    public void exposeReportFiresOncePerBid() throws Exception {
        // Fixes ANDROID_ID so the device parameter checked below has a known value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // Two responses are queued so that a second GET, if one were sent, would still be
        // answered; the test then asserts that none arrives.
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse());
        AdItem ad = new AdItem();
        ad.exposeUrl = server.url("/win?price=" + k(205) + "&net=" + k(27)).toString();
        IBidding bid = new IBidding() {
        };
        // The queue is static, so it is cleared first to make the polls below see only this test's
        // events.
        AdEventSender.queue.clear();

        BiddingReporter.reportFromDefault(7, ad, "bid-url", new AdRequest().setPosId("pos"), bid);
        BiddingReporter.reportFromDefault(7, ad, "bid-url", new AdRequest().setPosId("pos"), bid);

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        HttpUrl url = request.getRequestUrl();
        // The price parameter comes out as -1, and net carries the first argument, 7.
        assertEquals("-1", url.queryParameter("price"));
        assertEquals("7", url.queryParameter("net"));
        assertNotNull(url.queryParameter(app.crypto.StringDecoderB.decode(new byte[0], 195)));
        assertEquals("device-1", url.queryParameter(app.crypto.StringDecoderB.decode(new byte[0], 248)));
        // Waits one second for another request; null shows that the repeated call sent no second
        // GET.
        assertNull(server.takeRequest(1, TimeUnit.SECONDS));
        // both calls are counted as expose events
        JSONObject first = AdEventSender.queue.poll();
        // Each call queues an event with id 1408004 carrying the request's position id, so two
        // calls give two events.
        assertEquals(1408004, first.getInt("id"));
        assertEquals("pos", first.getString("pos"));
        assertEquals(1408004, AdEventSender.queue.poll().getInt("id"));
    }

    @Test
    public void winReportFillsSdkBidIdAndPriceAndHiddenLossUrlSendsNothing() throws Exception {
        server.enqueue(new MockResponse());
        AdItem ad = new AdItem();
        ad.resultUrl = server.url("/result?sdk=" + k(243) + "&bid=" + k(224) + "&price=" + k(53)).toString();
        IBidding bid = new IBidding() {
        };
        // The arguments map to the URL as 3 to sdk, 150 to price and "bid-9" to bid.
        BiddingReporter.handleBid(3, 150, "bid-9", "result-url", ad, null, bid);
        HttpUrl url = server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl();
        assertEquals("3", url.queryParameter("sdk"));
        assertEquals("bid-9", url.queryParameter("bid"));
        assertEquals("150", url.queryParameter("price"));
        // a lost bid (price 2) reports to the hidden loss URL, which no GET can reach
        BiddingReporter.handleBid(3, 2, "bid-9", "loss-url", ad, null, new IBidding() {
        });
        // The count is still 1, so the loss report at price 2 made no request.
        assertEquals(1, server.getRequestCount());
    }
}
