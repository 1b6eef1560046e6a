/*
 * Checks three parts of the connectivity probe code. The Wi-Fi test gives Robolectric's
 * ConnectivityManager an active, connected Wi-Fi network and points probeUrl at a MockWebServer,
 * yet expects the portal check to return false without any request. The timeout test calls the
 * private readProbeResponse by reflection on a connection whose read timeout is shorter than the
 * server's header delay. The config test writes one value into shared preferences and reads it
 * back through ConfigStore, along with two keys that have no value.
 */
package com.vivo.ic.dm.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.crypto.StringDecoderB;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The portal check of a Wi-Fi network (its service lookup is a hidden name, so it answers
 * "not verified"); the config lookup gives the first non-empty value.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityProbeTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void wifiCheckAnswersNotVerified() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Arguments: detailed state, Wi-Fi type, subtype 0, available true, state connected.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The 204 is queued but never taken, as the request count below shows.
        server.enqueue(new MockResponse().setResponseCode(204));
        ConnectivityProbe probe = ConnectivityProbe.getInstance();
        probe.probeUrl = server.url("/generate_204").toString();

        // the probe looks the connectivity service up by a hidden name: the lookup gives null, the
        // probe thread stops there, and the check answers "not verified" after its 5 s wait
        assertFalse(probe.awaitPortalCheck(app));
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void aResponseTimeoutReachesTheProbesRetry() throws Exception {
        // The headers are sent 1 s late, well past the 100 ms read timeout set below.
        server.enqueue(new MockResponse().setHeadersDelay(1, TimeUnit.SECONDS));
        HttpURLConnection connection = (HttpURLConnection) server.url("/generate_204").url().openConnection();
        connection.setReadTimeout(100);
        // The method is private, so it is looked up with getDeclaredMethod and opened with
        // setAccessible.
        Method read = ConnectivityProbe.class.getDeclaredMethod("readProbeResponse",
                ConnectivityProbe.ProbeState.class, HttpURLConnection.class);
        read.setAccessible(true);
        try {
            // Passes null for the probe state. Method.invoke wraps whatever the method throws in
            // InvocationTargetException, so the cause is what gets checked.
            read.invoke(ConnectivityProbe.getInstance(), null, connection);
            fail("the timeout is passed on to runProbe, which retries");
        } catch (InvocationTargetException e) {
            assertTrue(e.getCause() instanceof SocketTimeoutException);
        }
    }

    @Test
    public void configLookupGivesTheStoredValueOrTheDefault() {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the value is readable at once.
        app.getSharedPreferences(StringDecoderB.decryptString(new byte[]{}, 42), 0).edit()
                .putString("probe_host", "probe.example.invalid").commit();

        assertEquals("probe.example.invalid", ConfigStore.getInstance().getString("probe_host", "none"));
        assertEquals("none", ConfigStore.getInstance().getString("missing", "none"));
        // An empty key also gives the default.
        assertEquals("none", ConfigStore.getInstance().getString("", "none"));
    }
}
