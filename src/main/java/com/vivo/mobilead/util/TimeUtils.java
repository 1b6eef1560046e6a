package com.vivo.mobilead.util;

/**
 * The offset between the server's clock and this device's, 0 until a reply has told it.
 */
public class TimeUtils {
    private static volatile long timeOffset;

    public static long getTimeOffset() {
        return timeOffset;
    }
}
