/*
 * URL-encodes report values as UTF-8 and turns the charset failure into the SDK's own checked
 * exception.
 */
package ads.core;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Encodes values that go into report URLs.
 */
public class ValueEncoder {

    public static class EncodeException extends Exception {
        public EncodeException(Throwable cause) {
            super(cause);
        }
    }

    public static String encode(String value) throws EncodeException {
        try {
            // Uses form encoding, so "a b&c" becomes "a+b%26c".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new EncodeException(e);
        }
    }
}
