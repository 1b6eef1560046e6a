package com.vivo.mobilead.antifraud.codec;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.crypto.StringDecoderB;

/** The codec's text decode (hex of inverted bytes), and what it does with hidden-string tokens. */
public class TextCodecTest {

    @Test
    public void decodesHexOfInvertedBytes() {
        StringBuilder hex = new StringBuilder();
        for (byte b : "ro.serialno".getBytes()) {
            hex.append(String.format("%02x", ~b & 0xff));
        }
        assertEquals("ro.serialno", TextCodec.decode(hex.toString()));
    }

    @Test(expected = NumberFormatException.class)
    public void hiddenStringTokensAreNotHex() {
        // every name the SDK reads as TextCodec.decode(decoder call) fails here the same way
        TextCodec.decode(StringDecoderB.decryptString(new byte[]{}, 130));
    }
}
