/*
 * Builds ad response JSON under keys from the decoder helpers k and kb and checks what
 * AdJsonParser reads from it. In the unified layout the decision object holds the ad item and
 * every decision value. In the flagged layout the decision object nests the unit id and a price
 * block holding the cache time and notify URL, and has no ad item. layoutRules pins isFlaggedAd
 * and isUnifiedAd on sample values. It also shows that a response matching neither layout yields
 * only the ad.
 */
package ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import config.AdConfigProvider;
import crypto.StringDecoder;
import model.AdResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Ad responses in their unified and flagged layouts, under the parser's own (hidden) keys. */
@RunWith(RobolectricTestRunner.class)
public class AdJsonParserTest {
    private static String k(int n) {
        return StringDecoder.decryptString(new byte[0], n);
    }

    private static String kb(int n) {
        return app.crypto.StringDecoderB.decryptStringB(new byte[0], n);
    }

    /**
     * Shared by two tests, which check its id ad-1.
     */
    private static JSONObject item() throws Exception {
        return new JSONObject().put(k(244), "ad-1").put(k(242), "Title").put(kb(108), "http://img/1.png")
                .put(k(33), "http://land/1").put(k(115), "desc").put(kb(74), "http://icon/1").put(k(223), "game");
    }

    @Test
    public void parsesUnifiedLayout() throws Exception {
        JSONObject decision = new JSONObject().put(kb(145), item()).put(kb(61), "unit-7").put(kb(235), 3)
                .put(kb(232), 600L).put(k(55), 1.5).put(k(1), "req-9").put(kb(57), "http://notify")
                .put(k(73), "sess-2").put(k(174), 1234L);
        JSONObject response = new JSONObject().put(k(110), 38).put(k(106), decision);

        AdResponse parsed = AdJsonParser.parseAdResponse(response);

        assertEquals("unit-7", parsed.getAdUnitId());
        assertEquals(3, parsed.priority);
        assertEquals(600L, parsed.cacheTime);
        assertEquals(1.5, parsed.score, 0);
        assertEquals("req-9", parsed.requestId);
        assertEquals("http://notify", parsed.notifyUrl);
        assertEquals("sess-2", parsed.sessionId);
        assertEquals(1234L, parsed.expireTime);
        // assertSame requires the provider's own config object for unit-7, not an equal one.
        assertSame(AdConfigProvider.getInstance().getConfig("unit-7"), parsed.config);
        assertEquals("ad-1", parsed.adItem.getId());
        assertEquals("Title", parsed.adItem.title);
        assertEquals("http://land/1", parsed.adItem.getTargetUrl());
        assertEquals("http://icon/1", parsed.adItem.iconUrl);
    }

    @Test
    public void parsesFlaggedLayoutWithPriceBlock() throws Exception {
        // The price block sits two levels down, and its values become the response's cache time
        // and notify URL.
        JSONObject adz = new JSONObject().put(k(231), new JSONObject().put(kb(148), "unit-ex"))
                .put(k(93), new JSONObject().put(kb(149), new JSONObject().put(k(133), 77L).put(k(2), "http://price")));
        JSONObject decision = new JSONObject().put(k(40), adz).put(kb(69), 4).put(k(10), "req-f");
        JSONObject response = new JSONObject().put(k(87), 5).put(k(106), decision);

        AdResponse parsed = AdJsonParser.parseAdResponse(response);

        assertEquals("unit-ex", parsed.getAdUnitId());
        assertEquals(4, parsed.priority);
        assertEquals("req-f", parsed.requestId);
        assertEquals(77L, parsed.cacheTime);
        assertEquals("http://price", parsed.notifyUrl);
        // This layout carries no ad item, so adItem stays null.
        assertNull(parsed.adItem);
    }

    @Test
    public void layoutRules() throws Exception {
        // a flagged special type (19, 12) is not read as flagged; other supported types are
        assertFalse(AdJsonParser.isFlaggedAd(new JSONObject().put(k(196), 1).put(k(87), 19)));
        // Type 19 with no flag field reads as flagged, 38 is flagged even with the flag set, and 7
        // is never flagged.
        assertTrue(AdJsonParser.isFlaggedAd(new JSONObject().put(k(87), 19)));
        assertTrue(AdJsonParser.isFlaggedAd(new JSONObject().put(k(196), 1).put(k(87), 38)));
        assertFalse(AdJsonParser.isFlaggedAd(new JSONObject().put(k(87), 7)));
        // A null response is answered false rather than throwing.
        assertFalse(AdJsonParser.isUnifiedAd(null));
        // neither layout: nothing but the ad is read
        AdResponse plain = AdJsonParser.parseAdResponse(new JSONObject().put(k(106), new JSONObject().put(kb(145), item())));
        // Outside both layouts the unit id is not read, though the ad item still is.
        assertNull(plain.getAdUnitId());
        assertEquals("ad-1", plain.adItem.getId());
    }
}
