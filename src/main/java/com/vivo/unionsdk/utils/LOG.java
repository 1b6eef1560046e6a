package com.vivo.unionsdk.utils;

import android.util.Log;

/**
 * The game SDK's log front over android.util.Log. init picks the prefix put before every tag
 * (which side of the SDK is logging); debug lines are written only while DEBUG is on.
 */
public class LOG {

    public enum LopPrefix {
        SDKTOAPK
    }

    public static boolean DEBUG = false;

    private static String prefix = "";

    public static void init(LopPrefix lopPrefix) {
        prefix = lopPrefix == null ? "" : lopPrefix.name() + "_";
    }

    private static String tag(String tag) {
        return prefix + tag;
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag(tag), String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (DEBUG) {
            Log.d(tag(tag), String.valueOf(msg), tr);
        }
    }

    public static void i(String tag, String msg) {
        Log.i(tag(tag), String.valueOf(msg));
    }

    public static void i(String tag, String msg, Throwable tr) {
        Log.i(tag(tag), String.valueOf(msg), tr);
    }

    public static void w(String tag, String msg) {
        Log.w(tag(tag), String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag(tag), String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag(tag), String.valueOf(msg), tr);
    }
}
