package crypto;

/**
 * Hidden-string decoder; every call passes to {@link StringDecoderB#decrypt}.
 */
public class ByteStringDecoder {
    public static String decode(byte[] bytes, int key) {
        return StringDecoderB.decrypt(bytes, key);
    }
}
