package crypto;

/**
 * Hidden-string decoder; every call passes to {@link StringDecoderB#decrypt}.
 */
public class AltStringDecoder {
    public static String decode(byte[] bytes, int key) {
        return StringDecoderB.decrypt(bytes, key);
    }

    public static String decryptString(byte[] bytes, int key) {
        return StringDecoderB.decrypt(bytes, key);
    }
}
