/*
 * Converts text to and from a hex form in which every byte is bitwise inverted, and also offers
 * small string checks and an id generator. decode runs hexToBytes, then invertBytes, then builds a
 * String with the platform default charset. encode runs the same steps in reverse order. The class
 * keeps no state between calls.
 */
package com.vivo.mobilead.antifraud.codec;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Random;

import crypto.SecondaryStringDecoder;
import crypto.StringDecoder;

public final class TextCodec {

    /**
     * Fills a decoded format pattern with the current time in milliseconds and a random number
     * from 0 to 99999. Locale.CHINA fixes how those numbers are formatted, so the id does not
     * change shape with the device locale.
     */
    public static String createUniqueId() {
        return String.format(Locale.CHINA,
                StringDecoder.decryptString(new byte[]{}, 188),
                System.currentTimeMillis(), new Random().nextInt(100000));
    }

    private static String randomLetters(int length) {
        char[] chars = new char[length];
        Random random = new Random();

        // nextInt(26) + 97 always falls in 97..122, which are the ASCII codes of 'a' to 'z'.
        for (int index = 0; index < length; index++)
            chars[index] = (char) (random.nextInt(26) + 97);

        return new String(chars);
    }

    private static String toHex(byte[] input) {
        int length = input.length;
        StringBuilder sb = new StringBuilder(length << 1);

        for (byte b : input) {
            int o = b;
            // Maps a signed byte into 0..255. One pass is enough because a byte is never below
            // -128, so -1 becomes 255 and prints as ff.
            while (o < 0)
                o += 256;
            // Values 0..15 print as a single hex digit, so a decoded prefix is appended first. For
            // example, byte 10 yields that prefix followed by a.
            if (o < 16) {
                sb.append(StringDecoder.decryptString(new byte[]{}, 41));
            }
            sb.append(Integer.toString(o, 16));
        }

        return sb.toString();
    }

    public static boolean isEmpty(String string) {
        return string == null || string.isEmpty();
    }

    public static boolean isSameText(String first, String second) {
        // TextUtils.equals treats two nulls as equal and a single null as unequal.
        return TextUtils.equals(first, second);
    }

    /**
     * Expects two hex digits per byte. For example, "be" gives byte 0xBE, which inverts to 0x41
     * and becomes "A".
     */
    public static String decode(String input) {
        return new String(invertBytes(hexToBytes(input)));
    }

    private static String trimToNull(String str) {
        if (str == null) {
            return null;
        }
        return str.trim();
    }

    public static boolean isNotEmpty(String string) {
        return !isEmpty(string);
    }

    private static byte[] invertBytes(byte[] input) {
        byte[] output = new byte[input.length];

        // ~ flips every bit, so applying it twice restores the input. This is what lets decode
        // undo encode.
        for (int index = 0; index < input.length; index++)
            output[index] = (byte) ~input[index];

        return output;
    }

    private static boolean isBlank(String str) {
        return isEmpty(trimToNull(str));
    }

    private static String nullToEmpty(String str) {
        return (str == null ? "" : str);
    }

    private static byte[] hexToBytes(String string) {
        byte[] bytes = string.getBytes();
        int strLen = bytes.length;
        byte[] buff = new byte[strLen / 2];

        int i = 0;
        // Reads two characters at a time. A pair that is not hex makes parseInt throw
        // NumberFormatException. The byte cast keeps only the low eight bits, so ff becomes -1.
        while (i < strLen) {
            String subStr = new String(bytes, i, 2);
            buff[i / 2] = (byte) Integer.parseInt(subStr, 16);
            i += 2;
        }
        return buff;
    }

    private static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    private static String encode(String input) {
        // Inverts the bytes before hex-encoding them, so "A" (0x41) becomes 0xBE and is written as
        // be.
        byte[] encoded = invertBytes(input.getBytes());

        int length = encoded.length;
        StringBuilder sb = new StringBuilder(length << 1);

        for (byte b : encoded) {
            int o = b;
            while (o < 0)
                o += 256;
            if (o < 16) {
                sb.append(SecondaryStringDecoder.decryptString(new byte[]{94}, 110));
            }
            sb.append(Integer.toString(o, 16));
        }

        return sb.toString();
    }
}
