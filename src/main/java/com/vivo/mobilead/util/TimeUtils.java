package com.vivo.mobilead.util;

/**
 * The offset between the server's clock and this device's: 0, no reply of this SDK tells it.
 */
public class TimeUtils {

    public static long getTimeOffset() {
        return 0;
    }
}
