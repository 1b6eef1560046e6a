package com.vivo.unionsdk.cookie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.user.UserAccount;
import com.vivo.unionsdk.UnionTestSupport;
import com.vivo.unionsdk.client.bootstrap.SdkManager;
import com.vivo.unionsdk.login.CookieSyncManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.LinkedHashMap;

import app.crypto.StringDecoderB;
import crypto.StringDecoder;

/** Web session cookies: signature, trusted hosts only, and the web login restored after a restart. */
@RunWith(RobolectricTestRunner.class)
public class WebSessionTest {

    @Before
    public void setUp() {
        UnionTestSupport.forgetLoadedClient();
    }

    @Test
    public void cookieSignatureIsEmptyWhileItsCharsetNameIsHidden() {
        HashMap<String, String> values = new LinkedHashMap<String, String>();
        values.put("nick", "Nick");
        values.put("token", "tok-1");

        // UrlSigner encodes with a charset named by a hidden string: the encoder refuses it and the signature is ""
        assertEquals("", UrlSigner.signParams(RuntimeEnvironment.getApplication(), values));
    }

    @Test
    public void commonCookiesAreNotWrittenForAnUntrustedPage() {
        CookieHelper.setCommonCookies(RuntimeEnvironment.getApplication(), "https://pay.example.com/cashier");

        assertNull(CookieManager.getInstance().getCookie(StringDecoderB.decryptString(new byte[]{}, 96)));
    }

    @Test
    public void aWebLoginsCookiesComeBackWhenTheGameLogsInAfterARestart() throws Exception {
        UnionTestSupport.awaitClient();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        UserAccount account = new UserAccount();
        account.setUserId("user-5");
        String pairs = StringDecoder.decryptString(new byte[]{}, 27);
        String equals = StringDecoderB.decryptString(new byte[]{}, 41);
        // as the web page left them (kept encrypted), written with CookieSyncManager's hidden separators
        CookieSyncManager.getInstance(game).encryptCookies(account, "sid" + equals + "abc" + pairs + "vvc" + equals + "k9");
        CookieManager.getInstance().removeAllCookies(null);

        SdkManager.getInstance().getProxyClient().login(game);
        String url = StringDecoder.decryptString(new byte[]{}, 119);
        long end = System.currentTimeMillis() + 5000;
        while (CookieManager.getInstance().getCookie(url) == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }

        Thread.sleep(50);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        String restored = CookieManager.getInstance().getCookie(url);
        assertTrue(restored, restored.contains("sid" + StringDecoder.decryptString(new byte[]{}, 224) + "abc"));
        assertTrue(restored, restored.contains("vvc" + StringDecoder.decryptString(new byte[]{}, 224) + "k9"));
        // then the login page would open; its address is a hidden string, not a web address, so no page opens
        assertNull(org.robolectric.Shadows.shadowOf(game).getNextStartedActivity());
    }
}
