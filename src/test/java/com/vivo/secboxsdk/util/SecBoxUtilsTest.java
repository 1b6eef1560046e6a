/*
 * Checks that QueryParams splits the part of a URL after its query marker into key-value pairs,
 * returns null when a key repeats, and returns an empty map for a URL with no query. It also
 * checks that DigestUtils returns an empty string for a byte array and for a file that does not
 * exist.
 */
package com.vivo.secboxsdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.crypto.StringDecoderB;
import crypto.StringDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Map;

/** Query parsing (null on a bad query); digests whose algorithm is a hidden name give "". */
@RunWith(RobolectricTestRunner.class)
public class SecBoxUtilsTest {
    /**
     * The query marker and the separators come from the decoders at run time rather than from
     * literals, and the test URLs below are assembled from them.
     */
    private static final String QUERY_MARK = StringDecoderB.decode(new byte[]{}, 115);
    private static final String SPLIT = StringDecoder.decode(new byte[]{}, 190);
    private static final String PAIR = StringDecoderB.decode(new byte[]{}, 77);
    private static final String EQUALS = StringDecoderB.decode(new byte[]{}, 141);

    @Test
    public void parsesQueryAndRejectsRepeatedKeys() {
        String base = "https://box/" + QUERY_MARK + SPLIT;
        Map<String, String> params = QueryParams.parseParams(base + "a" + EQUALS + "1" + PAIR + "b" + EQUALS + "2");
        assertEquals("1", params.get("a"));
        assertEquals("2", params.get("b"));

        // A repeated key makes the whole parse null rather than keeping either value.
        assertNull(QueryParams.parseParams(base + "a" + EQUALS + "1" + PAIR + "a" + EQUALS + "2"));
        assertTrue(QueryParams.parseParams("https://box/plain").isEmpty());
    }

    @Test
    public void digestsGiveEmptyWhenTheAlgorithmOrFileIsMissing() {
        assertEquals("", DigestUtils.digestBytes("data".getBytes()));
        assertEquals("", DigestUtils.digestFile(new File("/no/such/file")));
    }
}
