/*
 * Before each test, resets the SDK and waits for the lite client to load. The first test gives
 * privacy consent, asks for real-name info through the proxy, and expects exactly one failure
 * callback within five seconds. The second test calls RealNameQuery.queryRealNameInfo directly and
 * expects no callback at all once the main looper is idled.
 */
package com.vivo.unionsdk.client.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.vivo.unionsdk.UnionTestSupport;
import com.vivo.unionsdk.client.bootstrap.RealNameQuery;
import com.vivo.unionsdk.client.bootstrap.SdkManager;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Real name through the lite client, after the player's privacy consent: its server address is a hidden
 * string, so the query fails once.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    private final List<String> seen = new ArrayList<String>();
    /**
     * Shared by both tests; each answer is written into seen as text, so the asserts can check
     * both how many answers came and which kind.
     */
    private final VivoRealNameInfoCallback callback = new VivoRealNameInfoCallback() {
        @Override
        public void onGetRealNameInfoSucc(boolean isRealName, int age) {
            seen.add("verified " + isRealName + " " + age);
        }

        @Override
        public void onGetRealNameInfoFailed() {
            seen.add("failed");
        }
    };

    @Before
    public void setUp() {
        UnionTestSupport.forgetLoadedClient();
        UnionTestSupport.awaitClient();
    }

    @Test
    public void realNameQueryFailsOnceWhenItsServerCannotBeReached() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // Consent comes first because before it the SDK sends nothing online, so the query would
        // never be answered.
        SdkManager.getInstance().getProxyClient().onPrivacyAgreed(game);

        SdkManager.getInstance().getProxyClient().getRealNameInfo(game, callback);
        // Polls for up to 5000 ms, idling the main looper every 10 ms so that a callback posted
        // there runs. It stops at the first answer, and the assert then requires exactly one
        // "failed".
        long end = System.currentTimeMillis() + 5000;
        while (seen.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(Arrays.asList("failed"), seen);
    }

    @Test
    public void theGenericRealNameCallFindsNoHandlerUnderItsHiddenName() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();

        RealNameQuery.queryRealNameInfo(game, callback);
        shadowOf(Looper.getMainLooper()).idle();

        // An empty list means neither a success callback nor a failure callback arrived.
        assertEquals(new ArrayList<String>(), seen);
    }
}
