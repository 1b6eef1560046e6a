package encoding;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The charset the SDK reads and writes its text with.
 */
public class DefaultCharset {
    public static final Charset CHARSET = StandardCharsets.UTF_8;
}
