package app.device.util;

import android.util.Log;

/**
 * Log helper: writes a message under a tag. Callers use all four names for the same debug line.
 */
public class Logger {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void d(String tag, String message) {
        log(tag, message);
    }

    public static void debug(String tag, String message) {
        log(tag, message);
    }

    public static void decryptString(String tag, String message) {
        log(tag, message);
    }
}
