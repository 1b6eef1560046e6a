package com.vivo.sdkplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.vivo.unionsdk.ResourceHelper;
import com.vivo.unionsdk.UnionTestSupport;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The monitor asks FETCH_STATUS_URL for the play status; the request fails before it is sent
 * (hidden request method), so it keeps checking every 10 minutes and never blocks play.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginStatusMonitorTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        ResourceHelper.setServer(null);
        server.shutdown();
    }

    private static void waitForScheduledCheck() throws InterruptedException {
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero(); i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void failedStatusFetchIsRetriedEveryTenMinutes() throws Exception {
        server.start();
        // let the app's start finish loading the client (it sets the consent from the game's config)
        UnionTestSupport.forgetLoadedClient();
        UnionTestSupport.awaitClient();
        ResourceHelper.setServer(server.url("/").toString());
        com.vivo.unionsdk.login.SdkInitializer.getInstance().setEnabledAndChannel(true, 1);
        long start = SystemClock.uptimeMillis();

        PluginStatusMonitor.getInstance().init(RuntimeEnvironment.getApplication(), "app-1", false);
        waitForScheduledCheck();

        Duration next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime();
        assertEquals(10 * 60_000L, next.toMillis() - start);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        Thread.sleep(200);
        waitForScheduledCheck();
        assertTrue(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() >= start + 20 * 60_000L);
        assertEquals(0, server.getRequestCount());
    }
}
