/*
 * Tests the HTTP layer beneath the ad request: EncryptedJsonRequest's headers, URL and reply
 * parsing, tracking URL macro filling in HttpUtils, and request signing. Replies are built as
 * NetworkResponse objects over in-memory bytes, so no network is used. Parse failures surface as
 * RequestException codes that depend on whether the body is JSON and on the charset in
 * Content-Type. The macro test builds its template from decoded keys and checks which macros take
 * a value and which become empty.
 */
package com.vivo.mobilead.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.vivo.ad.model.VideoInfo;
import com.vivo.mobilead.model.AdResponse;
import com.vivo.mobilead.parser.AdModelParser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;

import app.crypto.StringDecoderB;

/**
 * The encrypted JSON request carries the device parameters and parses a 200 reply; tracking
 * URLs get their macros filled; the digest's algorithm name is hidden, so signing fails.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpStackTest {

    /**
     * Returns the decoder's string for a key; the same helper builds the reply keys, the header
     * names and the URL macros.
     */
    private static String t(int key) {
        return StringDecoderB.decode(new byte[]{}, key);
    }

    /**
     * Wraps the body as UTF-8 bytes with a single Content-Type header, the shape parse() receives
     * from the network.
     */
    private static NetworkResponse reply(String body, String contentType) throws Exception {
        return new NetworkResponse(new ByteArrayInputStream(body.getBytes("UTF-8")),
                Collections.singletonMap("Content-Type", contentType));
    }

    @Test
    public void encryptedJsonRequestCarriesDeviceParamsAndParsesTheReply() throws Exception {
        // An empty header map is passed; the header checked below is therefore added by the
        // request itself.
        EncryptedJsonRequest request = new EncryptedJsonRequest(2, "https://ads.example.invalid/a",
                new HashMap<String, String>(), null, new AdModelParser());
        // The header under decoded key 88 is always present with the fixed value 6244, whatever
        // map the caller gave.
        assertEquals("6244", request.getHeaders().get(t(88)));
        assertEquals("https://ads.example.invalid/a", request.getUrl());

        // Code 1 goes under key 126, and the payload under key 141 holds an ads array with one ad,
        // ad-9.
        JSONObject body = new JSONObject().put(t(126), 1).put(t(141),
                new JSONObject().put("ads", new JSONArray().put(new JSONObject().put("adId", "ad-9"))));
        AdResponse response = (AdResponse) request.parse(reply(body.toString(), "application/json; charset=utf-8"));

        assertEquals("ad-9", response.getAds().get(0).getAdId());
    }

    @Test
    public void replyErrorsBecomeRequestExceptions() throws Exception {
        // A null header map is accepted here; only parse() is exercised.
        EncryptedJsonRequest request = new EncryptedJsonRequest(2, "https://ads.example.invalid/a", null, null, new AdModelParser());

        // A body that is not JSON fails with 402120 even though the charset is given.
        assertEquals(402120, assertThrows(RequestException.class,
                () -> request.parse(reply("not json", "application/json; charset=utf-8"))).getCode());
        // without a charset the default charset is a hidden name
        assertEquals(402121, assertThrows(RequestException.class,
                () -> request.parse(reply("{}", "application/json"))).getCode());
    }

    @Test
    public void trackingUrlMacrosAreFilled() {
        // Trace of the expected result: the t(108), t(234) and t(0) parts stay as written, t(200)
        // and t(56) become empty, and t(219) becomes 15000.
        String template = "https://t.example.invalid/?" + t(108) + "&ts=" + t(200) + "&tk=" + t(234) + t(56)
                + "&d=" + t(0) + t(219);

        String url = HttpUtils.fillTemplate(template, 1700000000000L, 42, 1, 2, 3, 4, 5, 6, 7, 8,
                new VideoInfo(true, 15000, 0, 15000, 1), 0, "", "", "", "", "", "", "", "");

        // plain macros take their value; URL-encoded ones go empty, the encoder's charset being hidden
        assertEquals("https://t.example.invalid/?" + t(108) + "&ts=&tk=" + t(234) + "&d=" + t(0) + "15000", url);
    }

    @Test
    public void signingFailsOnTheHiddenDigestName() {
        // The digest lookup failure is not caught inside signRequest; the checked
        // NoSuchAlgorithmException reaches the caller.
        assertThrows(NoSuchAlgorithmException.class,
                () -> RequestSigner.signRequest("POST", "https://ads.example.invalid/a", new HashMap<String, String>()));
        // requestWithParams does not throw in that case; it gives back an empty string instead of
        // a URL.
        assertEquals("", HttpUtils.requestWithParams("https://ads.example.invalid/a?x=1", false, "", false));
    }
}
