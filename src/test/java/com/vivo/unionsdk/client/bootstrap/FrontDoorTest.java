/*
 * Checks the front door's call queue from a reset SDK. Calls made on the proxy before the client
 * loads are held, then replayed once each, in call order, right after the init callback. With no
 * game-service app installed, the loaded client is the lite UnionSdkImpl, the same instance that
 * SdkManager holds.
 */
package com.vivo.unionsdk.client.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.vivo.unionsdk.UnionTestSupport;
import com.vivo.unionsdk.client.base.UnionSdkImpl;
import com.vivo.unionsdk.open.shared.ISdkClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Front door and call queue, client loading: from the app's start (SdkApplication → SdkManager.init). */
@RunWith(RobolectricTestRunner.class)
public class FrontDoorTest {

    @Before
    public void setUp() {
        UnionTestSupport.forgetLoadedClient();
    }

    @Test
    public void callsMadeBeforeTheClientLoadsAreReplayedOnceInOrderAfterInit() {
        final List<String> seen = new ArrayList<String>();
        SdkManager.getInstance().setInitCallback(() -> seen.add("init"));
        ISdkClient proxy = SdkManager.getInstance().getProxyClient();
        proxy.requestCommunityInfo((has, title, url) -> seen.add("community " + has));
        proxy.queryVibrateStatus(status -> seen.add("vibrate " + status));
        // Nothing is answered yet: the client has not loaded, so both calls are still waiting in
        // the queue.
        assertTrue(seen.isEmpty());

        UnionTestSupport.awaitClient();

        // "init" comes before both replies, so the queue is drained only after init has run.
        assertEquals(Arrays.asList("init", "community false", "vibrate 3"), seen);
    }

    @Test
    public void withoutTheGameServiceAppTheBuiltInPolicyLoadsTheLiteClient() {
        ISdkClient client = UnionTestSupport.awaitClient();

        assertTrue(client instanceof UnionSdkImpl);
        assertSame(client, SdkManager.getClient(SdkManager.getInstance()));
    }
}
