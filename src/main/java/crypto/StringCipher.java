/*
 * The three methods are interchangeable names for one call, so the same bytes and key give the
 * same result whichever one is used.
 */
package crypto;

/**
 * Hidden-string decoder; every call passes to {@link StringDecoderB#decrypt}.
 */
public class StringCipher {
    public static String decode(byte[] bytes, int key) {
        return StringDecoderB.decrypt(bytes, key);
    }

    public static String decrypt(byte[] bytes, int key) {
        return StringDecoderB.decrypt(bytes, key);
    }

    public static String decryptString(byte[] bytes, int key) {
        return StringDecoderB.decrypt(bytes, key);
    }
}
