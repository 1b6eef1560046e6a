package crypto;

/**
 * Last step of every string decoder. The plain text is not part of this project, so it gives an
 * opaque token that stays the same for the same bytes and key.
 */
public class StringDecoderB {
    public static String decrypt(byte[] bytes, int key) {
        StringBuilder token = new StringBuilder("s").append(key).append('_');
        for (byte b : bytes) {
            token.append(String.format("%02x", b & 0xff));
        }
        return token.toString();
    }
}
