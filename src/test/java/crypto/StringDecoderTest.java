package crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A hidden string gives an opaque, stable token per call, never the plain text. */
@RunWith(RobolectricTestRunner.class)
public class StringDecoderTest {
    // "YWJj\n" is Base64 for the bytes of "abc".
    private static final byte[] BASE64 = {89, 87, 74, 106, 10};

    @Test
    public void givesAStableTokenPerKeyAndNeverThePlainText() {
        String token = StringDecoder.decryptString(BASE64, 185);
        assertEquals(token, StringDecoder.decryptString(BASE64, 185));
        assertNotEquals(token, StringDecoder.decryptString(BASE64, 186));
        assertEquals(-1, token.indexOf("abc"));
        // Base64 is undone before the last step, so the token is that of the decoded bytes.
        assertEquals(StringDecoder.decode(new byte[]{97, 98, 99}, 185), token);
        assertEquals("s7_", StringDecoder.decryptString(new byte[0], 7));
        // raw (not Base64) bytes go straight to the last step
        assertEquals("s3_f9002a", StringDecoder.decrypt(new byte[]{-7, 0, 42}, 3));
    }
}
