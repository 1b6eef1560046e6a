/*
 * Runs doAuthentication through the proxy client in the lite client and records the
 * AuthenticCallback results in seen. setUp loads a fresh client and a plain game activity. Each
 * test decides whether AccountCache holds an account for the game's package, then idles the main
 * looper so posted results arrive. It then checks the recorded failures or the activity that was
 * started.
 */
package com.vivo.unionsdk.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.vivo.sdkplugin.user.AccountCache;
import com.vivo.sdkplugin.user.UserAccount;
import com.vivo.unionsdk.UnionTestSupport;
import com.vivo.unionsdk.client.bootstrap.SdkManager;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.ui.UnionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Pay verification from the front door (lite client, no game-service app). */
@RunWith(RobolectricTestRunner.class)
public class PayVerificationTest {
    private final List<String> seen = new ArrayList<String>();
    private Activity game;
    private ISdkClient proxy;
    /**
     * One callback serves every call in a test, so repeated verifications add to one list and any
     * duplicate is visible.
     */
    private final AuthenticCallback callback = new AuthenticCallback() {
        @Override
        public void verifyOk() {
            seen.add("ok");
        }

        @Override
        public void verifyFailed(int code) {
            seen.add("failed " + code);
        }
    };

    @Before
    public void setUp() {
        UnionTestSupport.forgetLoadedClient();
        UnionTestSupport.awaitClient();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        proxy = SdkManager.getInstance().getProxyClient();
    }

    @Test
    public void withoutALoggedInAccountTheVerificationFailsOnceWithCode100() {
        proxy.doAuthentication(callback, game, "cp-order-1");
        // The repeated call with the same order must not add a second failure; only one "failed
        // 100" is expected after idling.
        proxy.doAuthentication(callback, game, "cp-order-1");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("failed 100"), seen);
    }

    @Test
    public void aLoggedInAccountPassesTheChecksAndIsSentToTheServiceAppWhichIsMissing() {
        UserAccount account = new UserAccount();
        account.setUserId("user-2");
        account.setToken("tok-2");
        // Puts a logged-in account under the game's package so the verification has an id and a
        // token to send.
        AccountCache.getInstance().addAccount(game.getPackageName(), account, null);

        proxy.doAuthentication(callback, game, "cp-order-2");
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(game).getNextStartedActivity();
        // The verification opens UnionActivity from the game and reports nothing yet, so seen
        // stays empty.
        assertEquals(new ComponentName(game, UnionActivity.class), next.getComponent());
        assertEquals(new ArrayList<String>(), seen);
    }

    @Test
    public void aVerificationAfterTheAccountIsGoneFailsInsteadOfReusingItsIdAndToken() {
        UserAccount account = new UserAccount();
        account.setUserId("user-3");
        account.setToken("tok-3");
        AccountCache.getInstance().addAccount(game.getPackageName(), account, null);
        proxy.doAuthentication(callback, game, "cp-order-3");
        // Advances the looper one second so the first verification finishes before the account is
        // removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AccountCache.getInstance().removeAccount(game.getPackageName(), 0);

        // Because the account is gone, the id and token must be looked up again and found missing,
        // giving a single failure.
        proxy.doAuthentication(callback, game, "cp-order-3");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("failed 100"), seen);
    }
}
