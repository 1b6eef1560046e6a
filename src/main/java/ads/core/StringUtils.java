/*
 * Static string helpers that tolerate null or empty input by returning an empty string, false, or
 * a caller-supplied default instead of throwing.
 */
package ads.core;

import android.text.TextUtils;
import android.util.Base64;

import encoding.DefaultCharset;

public class StringUtils
{
    public static String join(String delim, String[] arr)
    {
        // For example, join(",", {"a", null, "b"}) gives "a,null,b". A null delimiter concatenates
        // with no separator, and a null array gives "".
        StringBuffer retVal = new StringBuffer();
        if (arr != null)
        {
            for (int i = 0; i < arr.length; ++i)
            {
                if (delim != null && i != 0)
                {
                    retVal.append(delim);
                }
                retVal.append(arr[i]);
            }
        }
        return retVal.toString();

    }

    public static String base64Decode(String encoded)
    {
        if (TextUtils.isEmpty(encoded))
        {
            return "";
        }
        // Decodes with the URL-safe alphabet ('-' and '_') and no line wrapping; malformed input
        // makes Base64.decode throw IllegalArgumentException.
        return new String(Base64.decode(encoded.getBytes(DefaultCharset.CHARSET), Base64.NO_WRAP | Base64.URL_SAFE), DefaultCharset.CHARSET);
    }

    public static boolean startsWithAny(String key, String[] prefixes)
    {
        boolean retVal = false;
        if (!TextUtils.isEmpty(key) && prefixes != null)
        {
            for (String p : prefixes)
            {
                // Null or empty prefixes are skipped, so an array holding only those never
                // matches.
                if (!TextUtils.isEmpty(p) && key.startsWith(p))
                {
                    retVal = true;
                    break;
                }
            }
        }
        return retVal;
    }

    public static float parseFloatOr(String numstring, float defaultValue)
    {
        try
        {
            // Null input throws NullPointerException and malformed input such as "1.5x" throws
            // NumberFormatException; both are caught and return defaultValue.
            return Float.parseFloat(numstring);
        }
        catch (Throwable t)
        {
            return defaultValue;
        }
    }


    public static String insertZeroWidth(String key)
    {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = key.toCharArray();
        // Each char is followed by U+200B, so "ab" becomes a, U+200B, b, U+200B, with length 4.
        for (final char c : charArray) {
            sb.append(c);
            sb.append('\u200b');
        }
        return sb.toString();
    }
}
