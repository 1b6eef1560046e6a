package com.vivo.unionsdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.crypto.StringDecoder;
import app.crypto.StringDecoderB;

import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.ResourceHelper;
import com.vivo.unionsdk.UnionTestSupport;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A refresh outside the interval fetches the config from CONFIG_URL; the request method is a hidden
 * name, so the request fails before it reaches the server and the listeners are told once (error path).
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {
    private final MockWebServer server = new MockWebServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        server.start();
        // let the app's start finish loading the client (it sets the consent from the game's config)
        UnionTestSupport.forgetLoadedClient();
        UnionTestSupport.awaitClient();
        ResourceHelper.setServer(server.url("/").toString());
        app = RuntimeEnvironment.getApplication();
        ConfigManager.getInstance().init(app);
        // the player accepted the privacy terms: the SDK may go online
        com.vivo.unionsdk.login.SdkInitializer.getInstance().setEnabledAndChannel(true, 1);
        ShadowLog.clear();
    }

    @After
    public void tearDown() throws Exception {
        ResourceHelper.setServer(null);
        server.shutdown();
    }

    private static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.endsWith(tag) && (message == null || message.equals(item.msg))) {
                return true;
            }
        }
        return false;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void firstRefreshFetchesAndTellsTheListenerOnce() throws Exception {
        AtomicInteger updates = new AtomicInteger();
        String failureTag = StringDecoder.decryptString(new byte[]{}, 48);

        ConfigManager.getInstance().refresh(app.getPackageName(), updates::incrementAndGet);
        waitFor(() -> logged(failureTag, null) && updates.get() > 0);
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, updates.get());
        assertEquals(0, server.getRequestCount());
        // the default interval is 60 seconds of 1000 ms
        assertTrue(logged(StringDecoder.decryptString(new byte[]{}, 41), StringDecoderB.decryptString(new byte[]{}, 45) + 60000));
    }

    @Test
    public void refreshWithinTheIntervalDoesNotFetch() throws Exception {
        AtomicInteger updates = new AtomicInteger();
        String failureTag = StringDecoder.decryptString(new byte[]{}, 48);
        ChannelStore.getInstance(app).setLastUpdateTime(System.currentTimeMillis() - 30_000);

        ConfigManager.getInstance().refresh(app.getPackageName(), updates::incrementAndGet);
        waitFor(() -> updates.get() > 0);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, updates.get());
        assertFalse(logged(failureTag, null));

        // 90 s later the interval is over: the listener is told at once and the config is fetched
        ChannelStore.getInstance(app).setLastUpdateTime(System.currentTimeMillis() - 90_000);
        ConfigManager.getInstance().refresh(app.getPackageName(), updates::incrementAndGet);
        waitFor(() -> updates.get() >= 2 && logged(failureTag, null));
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged(failureTag, null));
        assertEquals(2, updates.get());
    }
}
