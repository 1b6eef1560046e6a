/*
 * Gives four names for one operation, so any of them returns the same text for the same bytes and
 * key. The target shares this class's simple name, so it has to be written fully qualified.
 */
package app.crypto;

/**
 * Hidden-string decoder; every call passes to {@link crypto.StringDecoderB#decrypt}.
 */
public class StringDecoderB {
    public static String decode(byte[] bytes, int key) {
        return crypto.StringDecoderB.decrypt(bytes, key);
    }

    public static String decrypt(byte[] bytes, int key) {
        return crypto.StringDecoderB.decrypt(bytes, key);
    }

    public static String decryptString(byte[] bytes, int key) {
        return crypto.StringDecoderB.decrypt(bytes, key);
    }

    public static String decryptStringB(byte[] bytes, int key) {
        return crypto.StringDecoderB.decrypt(bytes, key);
    }
}
