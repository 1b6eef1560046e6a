package com.vivo.mobilead.unified.base.codes;

import static org.junit.Assert.assertEquals;

import app.crypto.StringDecoder;
import app.crypto.StringDecoderB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each known status code has its message; unknown codes get the default or the caller's text. */
@RunWith(RobolectricTestRunner.class)
public class StatusCodesTest {

    @Test
    public void knownCodesGiveTheirMessage() {
        assertEquals(StringDecoder.decryptString(new byte[]{}, 21), StatusCodes.getCodeText(2));
        assertEquals(StringDecoderB.decryptString(new byte[]{}, 46), StatusCodes.getCodeText(20001));
        assertEquals(StringDecoder.decryptString(new byte[]{}, 174), StatusCodes.getCodeText(20006));
    }

    @Test
    public void unknownCodesGiveTheDefaultOrTheCallersText() {
        assertEquals(StringDecoder.decryptString(new byte[]{}, 156), StatusCodes.getCodeText(12345));
        assertEquals("fallback", StatusCodes.getCodeTextOr(12345, "fallback"));
        assertEquals(StringDecoder.decryptString(new byte[]{}, 167), StatusCodes.getCodeTextOr(4, "fallback"));
    }

    @Test
    public void codeWithANonNumericPrefixIsKeptAsGiven() {
        // The hidden prefix is not a number here, so the code stays as it came.
        assertEquals(40214, StatusCodes.parseLimit(40214));
    }
}
