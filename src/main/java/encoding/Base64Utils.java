package encoding;

import android.util.Base64;

/**
 * Plain Base64 decoding for the string decoder.
 */
public class Base64Utils {
    public static byte[] decode(byte[] input, int flags) {
        return Base64.decode(input, flags);
    }
}
