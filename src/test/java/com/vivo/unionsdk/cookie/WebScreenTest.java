/*
 * Drives the SDK's web screen in the lite client, with no service app installed. Each test opens
 * UnionActivity from the intent JumpUtils starts in a plain game activity. It then finds the
 * WebView in the content view and acts as the page, either by calling the JavaScript bridge object
 * or by asking the WebViewClient about a link. Results are checked through the account and pay
 * events recorded in seen, the account cache, CookieEncryptUtil and the shadow WebView's load
 * history. setUp must run first so the proxy comes from a freshly loaded client.
 */
package com.vivo.unionsdk.cookie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.view.ViewGroup;

import com.vivo.sdkplugin.user.AccountCache;
import com.vivo.unionsdk.UnionTestSupport;
import com.vivo.unionsdk.client.bootstrap.SdkManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.login.AccountManager;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.ui.UnionActivity;
import com.vivo.unionsdk.utils.CookieEncryptUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.crypto.O0oo0o0_2;
import app.crypto.StringDecoderB;
import app.crypto.o0ooOo0_2;
import crypto.StringDecoder;

/**
 * Web login, web pay and the web screen: the lite client (no game-service app) with the SDK's web
 * page opened the way JumpUtils opens it. The real login and cashier pages are hidden URLs, so the page here is
 * one on a host the screen trusts (UrlHostChecker's list), and the test plays the page's JavaScript.
 */
@RunWith(RobolectricTestRunner.class)
public class WebScreenTest {
    /**
     * Built around a decrypted string so its host passes the screen's host check. The
     * untrusted-page test puts the same string in the path of a foreign host, so only the host
     * differs.
     */
    private static final String TRUSTED_PAGE = "https://pay." + StringDecoder.decryptString(new byte[]{}, 41) + "/page";
    /**
     * Holds the callback events in arrival order. Each test asserts the whole list, so a duplicate
     * or late event shows up as an extra entry.
     */
    private final List<String> seen = new ArrayList<String>();
    private Activity game;
    private ISdkClient proxy;

    @Before
    public void setUp() {
        // Drops any client an earlier test left loaded, then waits until a new one is ready;
        // without this the proxy below could belong to a stale client.
        UnionTestSupport.forgetLoadedClient();
        UnionTestSupport.awaitClient();
        // A plain activity, created and resumed, that plays the game starting the web screen.
        game = Robolectric.buildActivity(Activity.class).setup().get();
        proxy = SdkManager.getInstance().getProxyClient();
    }

    /** Opens the web screen through JumpUtils with the page and exit type, and returns it running. */
    private ActivityController<UnionActivity> openWebScreen(String url, int exitType) {
        // The page address and the exit type go under the keys the screen reads; the exit type is
        // passed as its decimal string.
        Map<String, String> params = new HashMap<String, String>();
        params.put(O0oo0o0_2.o0oooo(new byte[]{}, 106), url);
        params.put(o0ooOo0_2.o0oooo(new byte[]{}, 242), String.valueOf(exitType));
        JumpUtils.jumpToClientActivity(game, "web", game.getPackageName(), params);
        // Uses the intent JumpUtils actually started, so the screen receives exactly what the SDK
        // passes rather than a hand-built intent.
        Intent intent = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(UnionActivity.class, intent).setup();
    }

    /**
     * Yields null when no interface was added under that name, which the untrusted-page test
     * relies on.
     */
    private WebPageDialog.JsBridge bridge(UnionActivity screen) {
        return (WebPageDialog.JsBridge) shadowWebView(screen).getJavascriptInterface(o0ooOo0_2.o0oooo(new byte[]{}, 57));
    }

    private ShadowWebView shadowWebView(UnionActivity screen) {
        // Expects the content view's first child to be a ViewGroup whose own first child is the
        // WebView; a layout change breaks every test here with a cast error or null.
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf((WebView) root.getChildAt(0));
    }

    @Test
    public void webLoginCachesTheAccountAndCookiesAndTellsTheGameOnce() throws Exception {
        // The callback is registered before the screen opens so the login result has somewhere to
        // go.
        proxy.registerAccountCallback(game, UnionTestSupport.accountCallback(seen));
        ActivityController<UnionActivity> screen = openWebScreen(TRUSTED_PAGE, WebPageDialog.GAME_LOGIN_EXIT_TYPE);
        String loginPage = "https://account." + StringDecoder.decryptString(new byte[]{}, 41) + "/done";
        // the page's cookie, written with CookieHelper's own (hidden) pair and key/value separators
        String pairs = StringDecoderB.decryptString(new byte[]{}, 109);
        String equals = StringDecoder.decryptString(new byte[]{}, 98);
        // The cookie packs the token and user id with the separators the screen's parser expects,
        // so the bridge can read both back from CookieManager for loginPage.
        CookieManager.getInstance().setCookie(loginPage, "session=" + pairs + StringDecoderB.decryptString(new byte[]{}, 242) + equals
                + "tok-9" + pairs + StringDecoder.decryptString(new byte[]{}, 92) + equals + "user-9");

        // Plays the page reporting a finished login, passing the address whose cookies hold the
        // session.
        bridge(screen.get()).onVivoAccountLogin(loginPage);
        // Destroying the screen after the login must not add a second event such as a cancel; seen
        // is expected to hold exactly one login.
        screen.destroy();

        assertEquals(Arrays.asList("login user-9 null tok-9"), seen);
        assertEquals("tok-9", AccountCache.getInstance().findAccount(game.getPackageName()).getToken());
        assertTrue(screen.get().isFinishing());
        // The cookies are encrypted and stored off the test thread, so this polls every 10 ms for
        // up to five seconds until a last account appears.
        long end = System.currentTimeMillis() + 5000;
        while (CookieEncryptUtil.getLastAccount(game) == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals("user-9", CookieEncryptUtil.getLastAccount(game));
        assertTrue(CookieEncryptUtil.decrypt(game, "user-9").contains("tok-9"));
    }

    @Test
    public void closingTheLoginPageWithoutLoggingInTellsTheGameOnceOfTheCancel() {
        proxy.registerAccountCallback(game, UnionTestSupport.accountCallback(seen));
        ActivityController<UnionActivity> screen = openWebScreen(TRUSTED_PAGE, WebPageDialog.GAME_LOGIN_EXIT_TYPE);

        // With no page history, back closes the login screen; the destroy that follows must not
        // report the cancel a second time.
        screen.get().onBackPressed();
        screen.destroy();

        assertEquals(Arrays.asList("cancel"), seen);
    }

    @Test
    public void webPayGivesThePagesResultOnceWhenTheCashierCloses() {
        proxy.payV2(game, new VivoPayInfo.Builder().setAppId("105512345").setCpOrderNo("cp-3").setOrderAmount("600").build(),
                (code, info) -> seen.add("pay " + code + " " + info.getTransNo()));
        // Runs the pay request posted to the main looper so the pay is pending before the cashier
        // screen opens.
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<UnionActivity> screen = openWebScreen(TRUSTED_PAGE, WebPageDialog.GAME_PAYMENT_EXIT_TYPE);

        // The page reports code 0 with its trans number, then asks to close; the game should see
        // that result once, at close.
        bridge(screen.get()).onPayResult(0, "cp-3", "trans-3");
        bridge(screen.get()).close();
        screen.destroy();
        // a later close, with the result given and no pay left, does nothing
        com.vivo.unionsdk.pay.VivoPayManager.getInstance().finishPay(game);

        assertEquals(Arrays.asList("pay 0 trans-3"), seen);
    }

    @Test
    public void aCashierClosedWithoutAResultGivesMinusOne() {
        proxy.payV2(game, new VivoPayInfo.Builder().setAppId("105512345").setCpOrderNo("cp-4").setOrderAmount("600").build(),
                (code, info) -> seen.add("pay " + code));
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<UnionActivity> screen = openWebScreen(TRUSTED_PAGE, WebPageDialog.GAME_PAYMENT_EXIT_TYPE);

        // Backing out before the page reports anything must deliver -1 exactly once.
        screen.get().onBackPressed();
        screen.destroy();

        assertEquals(Arrays.asList("pay -1"), seen);
    }

    @Test
    public void backWalksThePageHistoryBeforeLeavingTheScreen() {
        ActivityController<UnionActivity> screen = openWebScreen(TRUSTED_PAGE, WebPageDialog.GAME_LOGIN_EXIT_TYPE);
        ShadowWebView web = shadowWebView(screen.get());
        assertTrue(web.getLastLoadedUrl().startsWith(TRUSTED_PAGE));

        // The shadow answers canGoBack with whatever is set here, so the test picks each branch of
        // the back handler in turn.
        web.setCanGoBack(true);
        screen.get().onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(screen.get().isFinishing());

        web.setCanGoBack(false);
        screen.get().onBackPressed();
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void aWebPageAskedForWithoutAnActivityOpensFromTheResumedOne() {
        // Makes the game the activity the manager treats as current; the null activity passed next
        // must fall back to it.
        AccountManager.setCurrentActivity(AccountManager.getInstance(), game);

        AccountManager.getInstance().jumpToWebPage(null, TRUSTED_PAGE, 1);

        assertNotNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void aLinkToAnUntrustedHostIsNotLoaded() {
        ActivityController<UnionActivity> screen = openWebScreen(TRUSTED_PAGE, WebPageDialog.GAME_LOGIN_EXIT_TYPE);
        ShadowWebView web = shadowWebView(screen.get());
        String trusted = web.getLastLoadedUrl();

        // Returning true means the WebView does not follow the link, so the last loaded URL stays
        // the trusted one.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(null, "https://evil.example.com/page"));
        assertEquals(trusted, web.getLastLoadedUrl());
    }

    @Test
    public void aPageOnAnUntrustedHostGetsNoBridgeAndIsNotLoaded() {
        // The decrypted string appears only in the path, so the host check must look at the host
        // itself.
        ActivityController<UnionActivity> screen = openWebScreen("https://evil.example.com/" + StringDecoder.decryptString(new byte[]{}, 41),
                WebPageDialog.GAME_LOGIN_EXIT_TYPE);

        // The screen adds no bridge for this page and loads nothing.
        assertNull(bridge(screen.get()));
        assertNull(shadowWebView(screen.get()).getLastLoadedUrl());
    }
}
