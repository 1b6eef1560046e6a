/*
 * Checks that SdkManager.init installs a process-wide HTTPS hostname verifier when a stored config
 * with three set entries is present, and leaves the default in place when there is none. The
 * installed verifier is tried against a fake SSL session whose only peer certificate is a
 * self-signed one naming a single host. It must accept that host, reject another host, and reject
 * the host placed in the config. setUp saves the default verifier and tearDown restores it,
 * because the setting is static and would carry into later tests.
 */
package com.vivo.unionsdk.client.bootstrap;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vivo.unionsdk.ConfigStore;
import com.vivo.unionsdk.UnionTestSupport;
import com.vivo.unionsdk.open.VivoConfigInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import app.crypto.StringDecoderB;
import crypto.StringDecoder;

/** HTTPS host policy: the front door's init installs the process-wide verifier when the remote config allows it. */
@RunWith(RobolectricTestRunner.class)
public class HostnameVerifierTest {
    /** Self-signed certificate whose only subject alternative name is pay.example.com. */
    private static final String CERT = "MIIBajCCARCgAwIBAgIJALn7eNByJT7HMAoGCCqGSM49BAMCMBoxGDAWBgNVBAMTD3BheS5leGFtcGxlLmNvbTAgFw0yNjEyMTYxMzQ5MTlaGA8yMTI2MTEyMjEzNDkxOVowGjEYMBYGA1UEAxMPcGF5LmV4YW1wbGUuY29tMFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEDsj/VQQuHVcJbb+la7IO1clzNs9eqaxl1i1XiEM1iUff06652+UjRhNRmGXCUSAqd1qOhH/Cd8WkAEuC6lkmAqM9MDswHQYDVR0OBBYEFFiZzJ8k+q70bcCk/1mfJUBs/Tt5MBoGA1UdEQQTMBGCD3BheS5leGFtcGxlLmNvbTAKBggqhkjOPQQDAgNIADBFAiEA7PEa/OocD2JfvblbVRHn6AZPvI/SHsinSQ7fRY517woCIHVY5BKoCDCR32pO220c+wGEpDjV0bHjSS5m763B3X+Y";
    /**
     * The verifier in force before the test. It is restored after each test because
     * setDefaultHostnameVerifier changes it for the whole process.
     */
    private HostnameVerifier original;

    @Before
    public void setUp() {
        UnionTestSupport.forgetLoadedClient();
        original = HttpsURLConnection.getDefaultHostnameVerifier();
    }

    @After
    public void tearDown() {
        HttpsURLConnection.setDefaultHostnameVerifier(original);
    }

    /**
     * A dynamic proxy: getPeerCertificates returns the one certificate and every other method
     * returns null. A method with a primitive return type would therefore throw when the null is
     * unboxed.
     */
    private static SSLSession sessionWith(Certificate certificate) {
        return (SSLSession) Proxy.newProxyInstance(SSLSession.class.getClassLoader(), new Class<?>[]{SSLSession.class},
                (proxy, method, args) -> "getPeerCertificates".equals(method.getName()) ? new Certificate[]{certificate} : null);
    }

    @Test
    public void verifierInstalledByTheConfigTrustsOnlyTheCertificatesNamesAndNotBlockedHosts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, String> config = new HashMap<String, String>();
        // The keys come from the decoders. The values are "on", a comma list of two packages that
        // includes this app's own, and one host to block.
        config.put(StringDecoder.decryptString(new byte[]{}, 199), "on");
        config.put(StringDecoder.decryptString(new byte[]{}, 147), "other.game," + app.getPackageName());
        config.put(StringDecoderB.decryptString(new byte[]{}, 42), "blocked.example.com");
        // The config is saved before init, and the verifier is checked as soon as init returns.
        new ConfigStore(app).save(config);

        SdkManager.getInstance().init(app, "105512345", new VivoConfigInfo());
        HostnameVerifier verifier = HttpsURLConnection.getDefaultHostnameVerifier();
        SSLSession session = sessionWith(CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(CERT))));

        // A different verifier must be in place. pay.example.com is the certificate's subject and
        // only alternative name, so it passes; shop.example.com does not match, and
        // blocked.example.com is refused.
        assertNotSame(original, verifier);
        assertTrue(verifier.verify("pay.example.com", session));
        assertFalse(verifier.verify("shop.example.com", session));
        assertFalse(verifier.verify("blocked.example.com", session));
        // Waits until the queue has drained into a loaded client before the test ends.
        UnionTestSupport.awaitClient();
    }

    @Test
    public void withoutTheConfigTheDefaultVerifierStays() {
        SdkManager.getInstance().init(RuntimeEnvironment.getApplication(), "105512345", new VivoConfigInfo());

        // A reference comparison: the very same default verifier object must still be installed.
        assertTrue(original == HttpsURLConnection.getDefaultHostnameVerifier());
        UnionTestSupport.awaitClient();
    }
}
