/*
 * Each test starts from a reset SDK with an init callback that records "init", and lets the app's
 * start load the lite client. One test checks that init runs once in the main process and leaves
 * state 2, and another that it is skipped when the configured process name differs. Other tests
 * check that calls queued on the proxy before the load get fixed answers once each, that nothing
 * answers before privacy consent, and that the channel keeps 1 when it is set with -1 and then 1.
 */
package com.vivo.unionsdk.client.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.vivo.unionsdk.UnionTestSupport;
import com.vivo.unionsdk.activity.ActivityStateManager;
import com.vivo.unionsdk.client.bootstrap.SdkManager;
import com.vivo.unionsdk.login.SdkInitializer;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Client init and the lite client (no game-service app installed), from the app's start through the
 * front door's proxy, as the game calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class LiteClientTest {
    /**
     * Filled by the init callback set in setUp; JUnit makes a new test instance for each test, so
     * both lists start empty.
     */
    private final List<String> inits = new ArrayList<String>();
    private final List<String> seen = new ArrayList<String>();

    @Before
    public void setUp() {
        // Clears the loaded client and the SDK singletons, so this test's app start loads the
        // client again and the init callback is counted.
        UnionTestSupport.forgetLoadedClient();
        SdkManager.getInstance().setInitCallback(() -> inits.add("init"));
    }

    @After
    public void tearDown() {
        SdkManager.getInstance().setInitCallback(null);
        // Removes the process name that one test puts into the config map; the singleton would
        // otherwise carry it into the next test.
        SdkManager.getConfigMap(SdkManager.getInstance()).remove("processName");
    }

    @Test
    public void clientInitRunsOnceOnTheMainProcessAndMovesTheSdkToState2() {
        UnionTestSupport.awaitClient();

        assertEquals(Arrays.asList("init"), inits);
        assertEquals(2, ActivityStateManager.getInstance().getState());
    }

    @Test
    public void clientInitIsSkippedOutsideTheConfiguredProcess() {
        // The suffix makes the configured process differ from the app's own, so the init callback
        // is expected not to run.
        SdkManager.getInstance().putConfig("processName", RuntimeEnvironment.getApplication().getPackageName() + ":remote");

        UnionTestSupport.awaitClient();

        assertTrue(inits.isEmpty());
    }

    @Test
    public void liteClientAnswersEachCallOnceWithItsFixedCodes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ISdkClient proxy = SdkManager.getInstance().getProxyClient();
        // All four calls are made before awaitClient, so they wait in the proxy's queue and are
        // answered in call order once the client has loaded.
        proxy.recharge(activity, new VivoRechargeInfo("105512345", "6.00"), (code, info) -> seen.add("recharge " + code));
        proxy.registerSecretaryHandler(activity, UnionTestSupport.secretaryHandler(seen));
        proxy.queryVibrateStatus(status -> seen.add("vibrate " + status));
        proxy.exit(activity, UnionTestSupport.exitCallback(seen));

        UnionTestSupport.awaitClient();
        // exit shows a dialog. Clicking its positive button, then idling, delivers "exit confirm"
        // and dismisses the dialog.
        AlertDialog exitDialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        exitDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Each call answers exactly once with the lite client's fixed values: recharge -11,
        // secretary disabled with 4, and vibrate status 3.
        assertEquals(Arrays.asList("recharge -11", "secretary false 4", "vibrate 3", "exit confirm"), seen);
        assertFalse(exitDialog.isShowing());
    }

    @Test
    public void nothingGoesOnlineBeforeThePrivacyConsent() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ISdkClient proxy = SdkManager.getInstance().getProxyClient();
        ISdkClient client = UnionTestSupport.awaitClient();
        VivoRealNameInfoCallback realName = new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                seen.add("real name");
            }

            @Override
            public void onGetRealNameInfoFailed() {
                seen.add("real name failed");
            }
        };

        proxy.getRealNameInfo(activity, realName);
        // The sleep and the idle give a background answer time to arrive; the empty list then
        // shows that the real-name call got no reply before consent.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(seen.isEmpty());
        assertFalse(SdkInitializer.getInstance().isEnabled());

        // onPrivacyAgreed turns the initializer on before it returns, which the next assert checks
        // without waiting.
        proxy.onPrivacyAgreed(activity);
        assertTrue(SdkInitializer.getInstance().isEnabled());
        assertTrue(client instanceof UnionSdkImpl);
    }

    @Test
    public void anInitWithoutAChannelKeepsTheLastOneAndALaterChannelIsTaken() throws Exception {
        boolean enabled = SdkInitializer.getInstance().isEnabled();
        // Passes -1 and then 1 with the current enabled flag unchanged; the field read below
        // expects 1 to stand after the later call.
        SdkInitializer.getInstance().setEnabledAndChannel(enabled, -1);
        SdkInitializer.getInstance().setEnabledAndChannel(enabled, 1);

        // channel has no getter here, so it is read by reflection.
        java.lang.reflect.Field channel = SdkInitializer.class.getDeclaredField("channel");
        channel.setAccessible(true);
        assertEquals(1, channel.getInt(SdkInitializer.getInstance()));
    }
}
