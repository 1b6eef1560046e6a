package com.vivo.mobilead.util;

/**
 * The default end-card description: the parts joined with spaces, empty parts left out.
 */
public class DescFormatter {

    public static String format(String first, String second, String third, String fourth) {
        StringBuilder builder = new StringBuilder();
        for (String part : new String[]{first, second, third, fourth}) {
            if (part != null && !part.isEmpty()) {
                if (builder.length() > 0) {
                    builder.append(' ');
                }
                builder.append(part);
            }
        }
        return builder.toString();
    }
}
