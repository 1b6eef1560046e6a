package crypto;

/**
 * Hidden-string decoder; every call passes to {@link StringDecoderB#decrypt}.
 */
public class StringDecryptor {
    public static String decryptString(byte[] bytes, int key) {
        return StringDecoderB.decrypt(bytes, key);
    }
}
