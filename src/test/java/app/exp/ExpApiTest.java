/*
 * Reads aet through ExpApi.getAetValue, with the static ConfigRequester.serverUrl pointing at a
 * MockWebServer. It checks the value returned and the scene and posid sent. It also checks that a
 * null config with no server, an empty object, an error status or a non-JSON body each give 0.
 */
package app.exp;

import static org.junit.Assert.assertEquals;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import remote.ConfigRequester;

/** "aet" from the remote scene config of a position. */
@RunWith(RobolectricTestRunner.class)
public class ExpApiTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        // The URL is static, so it is cleared here to keep it from reaching other tests.
        ConfigRequester.serverUrl = null;
        server.shutdown();
    }

    @Test
    public void readsAetOfThePositionsSceneConfig() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"aet\":25,\"other\":1}"));
        ConfigRequester.serverUrl = server.url("/cfg").toString();

        // Only aet is read; the extra field in the body has no effect on the result.
        assertEquals(25, ExpApi.getAetValue(new ads.config.AdConfig("unit"), "pos-1", null));

        RecordedRequest request = server.takeRequest();
        assertEquals("eaetcfg", request.getRequestUrl().queryParameter("scene"));
        assertEquals("pos-1", request.getRequestUrl().queryParameter("posid"));
    }

    @Test
    public void noUsableConfigGivesZero() throws Exception {
        // Before any server URL is set, a null config gives 0.
        assertEquals(0, ExpApi.getAetValue(null, "pos-1", null));
        server.enqueue(new MockResponse().setBody("{}"));
        // A 500 status gives 0 even though its body carries aet 9.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"aet\":9}"));
        server.enqueue(new MockResponse().setBody("not json"));
        ConfigRequester.serverUrl = server.url("/cfg").toString();
        // The three calls consume the queued responses in order: the empty object, the error, then
        // the non-JSON body.
        assertEquals(0, ExpApi.getAetValue(null, "pos-1", null));
        assertEquals(0, ExpApi.getAetValue(null, "pos-1", null));
        assertEquals(0, ExpApi.getAetValue(null, "pos-1", null));
    }
}
