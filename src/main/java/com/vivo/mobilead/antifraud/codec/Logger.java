/*
 * Gates calls to Android's Log with a static on/off flag and a minimum level, and formats each
 * message with String.format after turning any String[] argument into one joined string and
 * prefixing the calling thread's id. The flag and level are shared static state changed only
 * through the private setters. By default nothing is written except through forceError, which
 * skips the flag check.
 */
package com.vivo.mobilead.antifraud.codec;

import android.util.Log;

import crypto.AltStringDecoder;
import crypto.StringDecoder;

public final class Logger {
    private static boolean enabled = false;
    /**
     * Compared against Android Log priority constants (VERBOSE 2 up to ERROR 6). A method logs
     * only when this value is at or below its own priority, so the default 5 lets warn and error
     * through but not info, debug or verbose.
     */
    private static int logLevel = 5;
    public static String logTag = TextCodec.decode(AltStringDecoder.decode(new byte[]{}, 2));

    // Formats the message, expanding String[] arguments, and prefixes the current thread id
    private static String formatMessage(String str, Object... objArr) {
        // Replaces String[] elements in the caller's varargs array in place, so String.format
        // receives one string instead of the array.
        for (int i = 0; i < objArr.length; i++) {
            if (objArr[i] instanceof String[]) {
                objArr[i] = joinArray((String[]) objArr[i]);
            }
        }
        String format = String.format(str, objArr);
        return new StringBuilder(AltStringDecoder.decode(new byte[]{}, 72)).append(Thread.currentThread().getId()).append(StringDecoder.decode(new byte[]{}, 65)).append(format).toString();
    }

    private static String joinArray(String[] strArr) {
        // An empty array returns the separator string alone, with no opening or closing text.
        if (strArr.length == 0) {
            return StringDecoder.decode(new byte[]{}, 172);
        }
        StringBuilder stringBuilder = new StringBuilder(StringDecoder.decode(new byte[]{}, 188));
        // Index of the last element, appended after the loop so the separator goes only between
        // elements; a one-element array skips the loop.
        int length = strArr.length - 1;
        for (int i = 0; i < length; i++) {
            stringBuilder.append(strArr[i]);
            stringBuilder.append(StringDecoder.decode(new byte[]{}, 172));
        }
        stringBuilder.append(strArr[length]);
        stringBuilder.append(StringDecoder.decode(new byte[]{}, 59));
        return stringBuilder.toString();
    }

    public static void warn(String str, String str2, Object... objArr) {
        if (enabled && logLevel <= 5) {
            Log.w(str, formatMessage(str2, objArr));
        }
    }

    private static void verbose(String str, String str2, Object... objArr) {
        if (enabled && logLevel <= 2) {
            Log.v(str, formatMessage(str2, objArr));
        }
    }

    public static void error(String str, String str2, Object... objArr) {
        if (enabled && logLevel <= 6) {
            Log.e(str, formatMessage(str2, objArr));
        }
    }

    // Logs an error regardless of whether logging is enabled
    private static void forceError(String str, String str2, Object... objArr) {
        if (logLevel <= 6) {
            Log.e(str, formatMessage(str2, objArr));
        }
    }

    public static void info(String str, String str2, Object... objArr) {
        if (enabled && logLevel <= 4) {
            Log.i(str, formatMessage(str2, objArr));
        }
    }

    public static void debug(String str, String str2, Object... objArr) {
        if (enabled && logLevel <= 3) {
            Log.d(str, formatMessage(str2, objArr));
        }
    }

    /**
     * Ignores logLevel; only the enabled flag gates printing to standard error.
     */
    public static void printException(Throwable th) {
        if (enabled) {
            th.printStackTrace();
        }
    }

    private static void setEnabled(boolean z) {
        enabled = z;
    }

    private static void setLogLevel(int i) {
        logLevel = i;
    }
}
