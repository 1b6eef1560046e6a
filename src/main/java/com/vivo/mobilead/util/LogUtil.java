/*
 * The aliases map onto four levels: d and debug go to debug, info and log to info, warn to
 * warning, and e, error and logError to error. Messages pass through String.valueOf, so a null
 * message prints as "null".
 */
package com.vivo.mobilead.util;

import android.util.Log;

/**
 * The ads SDK's log front: each level goes to android.util.Log under the caller's tag.
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Tagged with LogUtil's own class name, and passing tr also logs its stack trace.
     */
    public static void e(Throwable tr) {
        Log.e(LogUtil.class.getSimpleName(), String.valueOf(tr), tr);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
