/*
 * Runs the SDK against a service app simulated through Robolectric's service binding.
 * startWithServiceApp registers ServiceApp for the service component, installs the package,
 * re-inits SdkManager with privacy passed, and waits for a VivoSdkClient. Tests call the proxy
 * client, then either drive ServiceApp's stored callbacks or inspect the commands it recorded.
 * They idle the main looper between steps so posted results arrive. Installed package versions
 * select the path each call takes, and seen lets tests check that every callback fires once and in
 * order.
 */
package com.vivo.unionsdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.unionsdk.UnionTestSupport;
import com.vivo.unionsdk.client.base.VivoSdkClient;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.plugin.PluginServiceClient;
import com.vivo.unionsdk.ui.UnionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.crypto.StringDecoderB;
import crypto.StringDecoder;

/**
 * The full client, with the game-service app installed and bound through the plain stand-in of its AIDL
 * service (which signs nobody in, offers no ability and pays nothing). The game inits the front door once the
 * service app is there; the built-in policy then makes the full client itself.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceClientTest {
    /**
     * The service app as the test plays it: the stand-in, keeping the old-version callbacks it is given; when the test
     * gives it missed orders (paid, not delivered), it answers the missed-order query with them.
     */
    static class ServiceApp extends ExecuteServiceAIDL.PlainService {
        /**
         * Kept from registerCallBack so tests can play the service app's login and pay results.
         */
        IAccountCallBack accountCallBack;
        IPayAndRechargeCallBack payCallBack;
        /**
         * Kept from registerClient; the missed-order reply is sent through it.
         */
        IClient client;
        /**
         * While null, the missed-order query falls through to the parent's handling.
         */
        String missedOrders;
        /**
         * Each command is stored as key, space, JSON argument, in arrival order; tests match on
         * the key prefix.
         */
        final List<String> commands = new ArrayList<String>();

        @Override
        public void doCommand(int commandKey, String jsonArg, String packageName, int sdkVersion) throws android.os.RemoteException {
            commands.add(commandKey + " " + jsonArg);
            // For key 20003 with orders set, this answers at once with callback key 50108. The
            // orders field holds the list as a quoted JSON string, and the parent's handling is
            // skipped.
            if (commandKey == 20003 && missedOrders != null) {
                client.doCommandCallback(50108, "{\"orders\":" + org.json.JSONObject.quote(missedOrders) + "}");
                return;
            }
            super.doCommand(commandKey, jsonArg, packageName, sdkVersion);
        }

        @Override
        public void registerClient(IClient client, String packageName, String clientKey, int orientation, int sdkVersion) {
            this.client = client;
            // Still calls the parent so its own registration behaviour runs.
            super.registerClient(client, packageName, clientKey, orientation, sdkVersion);
        }

        @Override
        public void registerCallBack(String packageName, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payCallBack,
                int orientation, ISinglePayCallBack singlePayCallBack) {
            // Only stores the callbacks.
            this.accountCallBack = accountCallBack;
            this.payCallBack = payCallBack;
        }
    }

    /**
     * The component the client binds; tests use it to register, block or disconnect the service.
     */
    private static final ComponentName SERVICE =
            new ComponentName(StringDecoder.decode(new byte[]{}, 250), StringDecoderB.decode(new byte[]{}, 65));
    private final List<String> seen = new ArrayList<String>();
    private final ServiceApp serviceApp = new ServiceApp();
    private Application app;
    private Activity activity;

    @Before
    public void setUp() {
        UnionTestSupport.forgetLoadedClient();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * After the app's start has loaded the lite client (no service app yet): installs the service app in this version,
     * lets the game init the front door again and waits for the session.
     */
    private ISdkClient startWithServiceApp(int version) {
        // Binding to SERVICE now hands back serviceApp as the binder.
        shadowOf(app).setComponentNameAndServiceForBindService(SERVICE, serviceApp);
        return startWithInstalledServiceApp(version);
    }

    private ISdkClient startWithInstalledServiceApp(int version) {
        // Waits for the lite client from the app's start before installing, so the init below is
        // what switches to the full client.
        UnionTestSupport.awaitClient();
        install(StringDecoderB.decryptString(new byte[]{}, 142), version);
        VivoConfigInfo config = new VivoConfigInfo();
        config.setPassPrivacy(true);
        // Re-init with privacy passed; the built-in policy then builds the full client.
        com.vivo.unionsdk.client.bootstrap.SdkManager.getInstance().init(app, "105512345", config);
        UnionTestSupport.awaitClient(VivoSdkClient.class);
        // Half a second of looper time lets the binding and client registration finish before
        // tests call the proxy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        return com.vivo.unionsdk.client.bootstrap.SdkManager.getInstance().getProxyClient();
    }

    private void install(String packageName, int versionCode) {
        // A PackageInfo with only a name, a version and an ApplicationInfo is enough for the
        // version lookups these tests drive.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fullClientConnectsToTheServiceAppAndAnswersOnTheMainThread() {
        ISdkClient proxy = startWithServiceApp(700);

        // Records whether the answer arrives on the main looper.
        proxy.queryVibrateStatus(status -> seen.add("vibrate " + status + " main=" + (Looper.myLooper() == Looper.getMainLooper())));
        idle();

        assertTrue(SdkManager.getInstance().getAccountState() instanceof PluginServiceClient);
        // The answer 2 comes through the service app; the unbindable test expects 3 from the lite
        // client.
        assertEquals(Arrays.asList("vibrate 2 main=true"), seen);
    }

    @Test
    public void serviceLoginAndCancelGiveOneAccountEventEach() throws Exception {
        ISdkClient proxy = startWithServiceApp(500);
        proxy.registerAccountCallback(activity, UnionTestSupport.accountCallback(seen));
        idle();

        // Plays a login and then a cancel from the service app; each must reach the game once.
        serviceApp.accountCallBack.loginResult("player1", "token-1", "Nick");
        idle();
        serviceApp.accountCallBack.loginCancel();
        idle();

        assertEquals(Arrays.asList("login Nick null token-1", "cancel"), seen);
        // the login command carries the app id the Application read from the manifest
        assertTrue(serviceApp.commands.toString(), serviceApp.commands.stream()
                .anyMatch(c -> c.startsWith("20115 ") && c.contains("\"appId\":\"105512345\"")));
        // The login result is also cached under the game's package.
        assertEquals("token-1", com.vivo.sdkplugin.user.AccountCache.getInstance().findAccount(app.getPackageName()).getToken());
    }

    @Test
    public void serviceExtrasAnswerEachCallbackOnceFromAnOldServiceApp() {
        // Version 500 makes these calls take the older service app's paths.
        ISdkClient proxy = startWithServiceApp(500);

        proxy.exit(activity, UnionTestSupport.exitCallback(seen));
        proxy.requestCommunityInfo((has, title, url) -> seen.add("community " + has));
        proxy.registerSecretaryHandler(activity, UnionTestSupport.secretaryHandler(seen));
        proxy.queryVibrateStatus(status -> seen.add("vibrate " + status));
        idle();

        assertEquals(Arrays.asList("secretary false 2", "exit confirm", "community false", "vibrate 2"), seen);
    }

    @Test
    public void serviceExtrasAreAnsweredOnceByACurrentServiceApp() {
        ISdkClient proxy = startWithServiceApp(760);
        // the service app under the (hidden) name a command by key reads its version by
        install(StringDecoder.decode(new byte[]{}, 68), 760);

        proxy.exit(activity, UnionTestSupport.exitCallback(seen));
        proxy.requestCommunityInfo((has, title, url) -> seen.add("community " + has));
        proxy.getRealNameInfo(activity, new com.vivo.unionsdk.open.VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                seen.add("real name " + isRealName + " " + age);
            }

            @Override
            public void onGetRealNameInfoFailed() {
                seen.add("real name unknown");
            }
        });
        proxy.sendCommand(app, "105512345", "{}", (key, code, data) -> seen.add("command " + key + " " + code));
        idle();

        // Real-name info and the keyed command get no data from the service app, so they end in
        // the unknown and -1 results.
        assertEquals(Arrays.asList("exit confirm", "community false", "real name unknown", "command 105512345 -1"), seen);
    }

    @Test
    public void aPayARechargeAndASignPayThroughTheServiceAppEachEndUnpaidOnce() {
        ISdkClient proxy = startWithServiceApp(700);
        // the pay app, under the (hidden) names the pay, the recharge and the sign pay read its version by
        install(StringDecoder.decryptString(new byte[]{}, 78), 2300);
        install(StringDecoder.decode(new byte[]{}, 137), 700);
        install(StringDecoder.decryptString(new byte[]{}, 153), 3400);

        // With the pay app installed under all three names, each of the three calls still ends in
        // a single -1, because the service app completes no payment.
        proxy.payV2(activity, new VivoPayInfo.Builder().setAppId("105512345").setCpOrderNo("cp-1").setOrderAmount("600").build(),
                (code, info) -> seen.add("pay " + code + " " + info.getCpOrderNumber()));
        proxy.recharge(activity, new com.vivo.unionsdk.open.VivoRechargeInfo("105512345", "600"),
                (code, info) -> seen.add("recharge " + code));
        proxy.paySign(activity, new com.vivo.unionsdk.open.SignPayInfo("105512345", "agreement-1", "sig"),
                (code, message) -> seen.add("sign " + code));
        idle();

        assertEquals(Arrays.asList("pay -1 cp-1", "recharge -1", "sign -1"), seen);
    }

    @Test
    public void aPayWithoutTheGamesOrderNumberFailsOnceAtOnce() {
        ISdkClient proxy = startWithServiceApp(700);

        // With no order number set, the pay fails once with -1.
        proxy.payV2(activity, new VivoPayInfo.Builder().setAppId("105512345").setOrderAmount("600").build(),
                (code, info) -> seen.add("pay " + code));
        idle();

        assertEquals(Arrays.asList("pay -1"), seen);
    }

    @Test
    public void aTooOldPayAppOpensTheUpgradePageAndBackingOutFailsThePayOnce() {
        ISdkClient proxy = startWithServiceApp(700);
        // Version 1700 sends this pay to the upgrade page in UnionActivity.
        install(StringDecoder.decryptString(new byte[]{}, 78), 1700);

        proxy.payV2(activity, new VivoPayInfo.Builder().setAppId("105512345").setCpOrderNo("order-7").setOrderAmount("600").build(),
                (code, info) -> seen.add("pay " + code + " " + info.getCpOrderNumber()));
        idle();
        Intent upgrade = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName(app, UnionActivity.class), upgrade.getComponent());
        UnionActivity page = Robolectric.buildActivity(UnionActivity.class, upgrade).setup().get();
        // Backing out finishes the page and fails the pay once, keeping the original order number.
        page.onBackPressed();
        idle();

        assertTrue(page.isFinishing());
        assertEquals(Arrays.asList("pay -1 order-7"), seen);
    }

    @Test
    public void missedOrdersTheServiceAppReportsAreHandedOverOnceAndCompletedOnesSentBack() {
        ISdkClient proxy = startWithServiceApp(700);
        // Version 5400 lets the missed-order query go out; the next test uses 5300, where it is
        // never sent.
        install(StringDecoder.decryptString(new byte[]{}, 135), 5400);
        proxy.registerOrderResultEventHandler(activity, orders -> {
            for (com.vivo.unionsdk.open.OrderResultInfo order : orders) {
                seen.add(order.getCpOrderNumber() + " " + order.getTransNo());
            }
        });
        // the paid orders the game has not delivered yet, as the service app answers the query with them
        serviceApp.missedOrders = "[{\"" + StringDecoderB.decryptString(new byte[]{}, 152) + "\":\"cp-8\",\""
                + StringDecoderB.decryptString(new byte[]{}, 140) + "\":\"trans-8\",\""
                + StringDecoderB.decryptString(new byte[]{}, 228) + "\":\"trans-8\"}]";
        // The query sends key 20003; ServiceApp answers with the order, which reaches the handler
        // once.
        proxy.queryOrderResult("trans-8");
        idle();
        // Reporting trans-8 complete must send key 20004 carrying that trans number.
        proxy.reportOrderComplete(Arrays.asList("trans-8"), false);
        idle();

        assertEquals(Arrays.asList("cp-8 trans-8"), seen);
        assertTrue(serviceApp.commands.toString(), serviceApp.commands.stream().anyMatch(c -> c.startsWith("20003 ")));
        assertTrue(serviceApp.commands.toString(), serviceApp.commands.stream().anyMatch(c -> c.startsWith("20004 ") && c.contains("trans-8")));
    }

    @Test
    public void missedOrdersNeedAServiceAppThatSupportsThem() {
        ISdkClient proxy = startWithServiceApp(700);
        // With 5300, no 20003 command is sent and the handler is never called.
        install(StringDecoder.decryptString(new byte[]{}, 135), 5300);
        proxy.registerOrderResultEventHandler(activity, orders -> seen.add("orders " + orders.size()));
        proxy.queryOrderResult("trans-9");
        idle();

        assertTrue(seen.isEmpty());
        assertTrue(serviceApp.commands.toString(), serviceApp.commands.stream().noneMatch(c -> c.startsWith("20003 ")));
    }

    @Test
    public void eachOrderGetsOneResultEvenWhenTheServiceAppAnswersAfterItWentAway() throws Exception {
        ISdkClient proxy = startWithServiceApp(500);
        // the pay app, under the two (hidden) names PayLauncher reads its version by
        install(StringDecoder.decryptString(new byte[]{}, 78), 1700);
        install(StringDecoderB.decryptString(new byte[]{}, 132), 1700);
        // and under the name the pay reads to choose its page: new enough not to register the game's client with the old service app
        install(StringDecoder.decode(new byte[]{}, 202), 1500);
        // the first order waits at the upgrade page; the next one goes to the service app while it waits
        proxy.payV2(activity, new VivoPayInfo.Builder().setAppId("105512345").setCpOrderNo("cp-a").setOrderAmount("600").build(),
                (code, info) -> seen.add("a " + code));
        idle();
        proxy.payV2(activity, new VivoPayInfo.Builder().setAppId("105512345").setCpOrderNo("cp-b").setOrderAmount("600").build(),
                (code, info) -> seen.add("b " + code + " " + info.getTransNo()));
        idle();

        // Drops the service connection, then plays a late pay result for cp-b. Order b gets a
        // single -100, and order a, still at the upgrade page, reports nothing.
        shadowOf(app).getBoundServiceConnections().get(0).onServiceDisconnected(
                new ComponentName(StringDecoder.decode(new byte[]{}, 250), StringDecoderB.decode(new byte[]{}, 65)));
        serviceApp.payCallBack.payResult("cp-b", true, "0", "", "");
        idle();

        assertEquals(Arrays.asList("b -100 cp-b"), seen);
    }

    @Test
    public void anAccountTheGameLoggedInByItselfIsRegisteredWithTheServiceAppFieldByField() {
        ISdkClient proxy = startWithServiceApp(700);

        // The account must reach the service app as a 20109 command whose JSON carries openId,
        // token and name as separate fields.
        proxy.registerLoginInfo(activity, "105512345", "open-1", "tok-1", "user-1");
        idle();

        assertTrue(serviceApp.commands.toString(), serviceApp.commands.stream().anyMatch(c -> c.startsWith("20109 ")
                && c.contains("\"openId\":\"open-1\"") && c.contains("\"token\":\"tok-1\"") && c.contains("\"name\":\"user-1\"")));
    }

    @Test
    public void rechargeAndSignPayGiveOneFailureEachWhenTheirChecksFail() {
        ISdkClient proxy = startWithServiceApp(700);

        proxy.recharge(activity, new com.vivo.unionsdk.open.VivoRechargeInfo("105512345", "600"),
                (code, info) -> seen.add("recharge " + code));
        // An empty agreement fails with -3, while the same call with an agreement fails with -1
        // for the pay app's version.
        proxy.paySign(activity, new com.vivo.unionsdk.open.SignPayInfo("105512345", "", "sig"),
                (code, message) -> seen.add("sign " + code));
        proxy.paySign(activity, new com.vivo.unionsdk.open.SignPayInfo("105512345", "agreement-1", "sig"),
                (code, message) -> seen.add("sign " + code));
        idle();

        // no pay app new enough: recharge needs 622, signing 3370
        assertEquals(Arrays.asList("recharge -1", "sign -3", "sign -1"), seen);
    }

    @Test
    public void aCommandQueuedWhileTheServiceAppWasGoneIsSentOnceOverLaterReconnects() {
        startWithServiceApp(700);
        // the client's own connection (the OAID reader binds one too)
        android.content.ServiceConnection connection = shadowOf(app).getBoundServiceConnections().stream()
                .filter(c -> c.getClass().getEnclosingClass() == PluginServiceClient.class).findFirst().get();
        // Disconnecting first makes the cancel-vibrate command wait instead of being sent.
        connection.onServiceDisconnected(SERVICE);
        com.vivo.unionsdk.cmd.CommandClient.getInstance().sendCommandToServer(app.getPackageName(), new com.vivo.unionsdk.cmd.CancelVibrateCommand());
        idle();
        // Two reconnect cycles: the waiting 20102 command must go out on one of them and not be
        // sent again on the other.
        for (int i = 0; i < 2; i++) {
            connection.onServiceDisconnected(SERVICE);
            connection.onServiceConnected(SERVICE, serviceApp);
            idle();
        }

        assertEquals(serviceApp.commands.toString(), 1, serviceApp.commands.stream().filter(c -> c.startsWith("20102 ")).count());
    }

    @Test
    public void aServiceAppThatConnectsAfterTheGameResetTheSdkIsLeftAlone() {
        shadowOf(app).setComponentNameAndServiceForBindService(SERVICE, serviceApp);
        UnionTestSupport.awaitClient();
        install(StringDecoderB.decryptString(new byte[]{}, 142), 700);
        VivoConfigInfo config = new VivoConfigInfo();
        config.setPassPrivacy(true);
        com.vivo.unionsdk.client.bootstrap.SdkManager.getInstance().init(app, "105512345", config);
        UnionTestSupport.awaitClient(VivoSdkClient.class);
        // Resets right after init, before the looper runs the binding; a service that connects
        // afterwards must receive no commands.
        com.vivo.unionsdk.client.bootstrap.SdkManager.getInstance().getProxyClient().reset();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(Arrays.asList(), serviceApp.commands);
    }

    @Test
    public void whenTheServiceAppCannotBeBoundTheLiteClientTakesOver() {
        // Binding to SERVICE fails, so the SDK must fall back to UnionSdkImpl.
        shadowOf(app).declareComponentUnbindable(SERVICE);
        ISdkClient proxy = startWithInstalledServiceApp(700);
        UnionTestSupport.awaitClient(com.vivo.unionsdk.client.base.UnionSdkImpl.class);

        proxy.queryVibrateStatus(status -> seen.add("vibrate " + status));
        idle();

        // 3 is the lite client's vibrate answer, in contrast to the 2 the service app gives.
        assertEquals(Arrays.asList("vibrate 3"), seen);
    }
}
