/*
 * Tests the device id chain: the id from the server, and the cached token, local id and server id
 * that DeviceIdManager falls back to. The reply helper builds a server answer with code 1100 and a
 * content object holding the id, under keys given by hidden strings. The tests show three things:
 * init builds and caches a token yet sends nothing; a saved local id is given before the token and
 * is then held as the server id; and handleResponse cannot read the reply keys.
 */
package com.vivo.mobilead.antifraud.deviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.report.ContextHolder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.crypto.StringDecoderB;
import crypto.StringDecoder;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The server device id, and the cached/local/token ids it falls back to. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdManagerTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Callback results as strings. The list is safe to append from the callback's thread while the
     * test thread reads it.
     */
    private final List<String> events = new CopyOnWriteArrayList<String>();
    private final VivoAntiFraud.IDeviceIdCallback callback = new VivoAntiFraud.IDeviceIdCallback() {
        @Override
        public void onSuccess(String deviceId) {
            events.add("success " + deviceId);
        }

        @Override
        public void onError(int code) {
            events.add("error " + code);
        }
    };

    @After
    public void tearDown() throws Exception {
        // The host, path and cached response are static, so they are reset to keep one test's
        // settings out of the next.
        VivoAntiFraud.serverHost = null;
        VivoAntiFraud.serverPath = "";
        ContextHolder.cachedResponse = null;
        server.shutdown();
    }

    private static String reply(String id) throws Exception {
        JSONObject content = new JSONObject().put(StringDecoder.decryptString(new byte[]{}, 142), id);
        return new JSONObject().put(StringDecoder.decryptString(new byte[]{}, 228), 1100)
                .put(StringDecoderB.decryptString(new byte[]{}, 130), content).toString();
    }

    @Test
    public void startRequestBuildsTheTokenButTheHiddenCharsetDropsItBeforeTheServer() throws Exception {
        server.enqueue(new MockResponse().setBody(reply("B-server-1")));
        // server.url("") is the server's base URL, and the path is appended as serverPath.
        VivoAntiFraud.serverHost = server.url("").toString();
        VivoAntiFraud.serverPath = "deviceprofile";
        Application app = RuntimeEnvironment.getApplication();

        VivoAntiFraud.init(app, new VivoAntiFraud.VivoOption(app), callback);

        // the body is encoded with a charset named by a hidden string: getBytes throws, the task drops it
        assertNull(server.takeRequest(2, TimeUnit.SECONDS));
        // Neither onSuccess nor onError is called.
        assertTrue(events.isEmpty());
        // The cached id is the device token as JSON text.
        String token = DeviceIdProvider.getInstance().getCachedId();
        assertNotNull(token);
        JSONObject device = new JSONObject(token);
        assertFalse(device.getBoolean("sandbox"));
        assertEquals("", device.getString("oaid"));
        // no server id and no local id yet: the id is the cached token
        assertEquals(StringDecoderB.decryptString(new byte[]{}, 23) + token, DeviceIdManager.getInstance().getDeviceId());
    }

    @Test
    public void localIdThenServerIdAreGivenBeforeTheToken() throws Exception {
        DeviceIdStore.getInstance().saveValue("B-local-7");

        // The prefix shows which source gave the id.
        assertEquals(StringDecoderB.decryptString(new byte[]{}, 11) + "B-local-7", DeviceIdManager.getInstance().getDeviceId());
        // the local id is now the server id in memory
        assertEquals(StringDecoderB.decryptString(new byte[]{}, 48) + "B-local-7", DeviceIdManager.getInstance().getDeviceId());

        // Waits up to 2 s for the callback before checking the first event.
        DeviceIdManager.getInstance().requestDeviceId(callback, true);
        long end = System.currentTimeMillis() + 2000;
        while (events.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals("success " + StringDecoder.decryptString(new byte[]{}, 242) + "B-local-7", events.get(0));
    }

    @Test
    public void replyKeysPassThroughTheCodecAndCannotBeRead() throws Exception {
        // handleResponse returns false and stores nothing, so the hashed id stays empty.
        assertFalse(DeviceIdManager.getInstance().handleResponse(new JSONObject(reply("B-server-2"))));
        assertEquals("", DeviceIdStore.getInstance().getHashedId());
    }
}
