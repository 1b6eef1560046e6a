package app.crypto;

import crypto.StringDecoderB;

/**
 * Hidden-string decoder; every call passes to {@link StringDecoderB#decrypt}.
 */
public class O0oo0o0_2 {
    public static String o0oooo(byte[] bytes, int key) {
        return StringDecoderB.decrypt(bytes, key);
    }
}
