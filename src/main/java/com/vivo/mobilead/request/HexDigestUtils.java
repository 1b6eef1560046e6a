/*
 * Hashes the platform-default-charset bytes of a string with the digest algorithm named by a
 * decoded string, and returns the digest as lower-case hexadecimal.
 */
package com.vivo.mobilead.request;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.crypto.StringDecoderB;

/**
 * Computes a digest of a string's bytes and returns it as lower-case hex.
 */
public class HexDigestUtils {

    public static final String digestHex(String s) throws NoSuchAlgorithmException {
        char DIGITS[] = {
                '0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'A', 'B',
                'C', 'D', 'E', 'F'
        };

        byte[] data = null;
        try {
            data= s.getBytes();

            MessageDigest md = MessageDigest.getInstance(StringDecoderB.decode(new byte[]{-125,-57,-14},206));
            md.update(data);
            byte[] temp = md.digest();

            // Each digest byte becomes two characters, high nibble first. Masking with 0x0F drops
            // the sign extension, so byte -1 (0xFF) gives FF, which is lowered to ff.
            char[] ret = new char[temp.length << 1];
            for (int i = 0, j = 0; i < temp.length; i++) {
                ret[j++] = DIGITS[(temp[i] >>> 4) & 0x0F];
                ret[j++] = DIGITS[temp[i] & 0x0F];
            }

            return new String(ret).toLowerCase();

        }

        catch (Exception ex) {
            // A null s or an unknown algorithm reaches the caller unchanged.
            throw ex;
        }
    }
}
