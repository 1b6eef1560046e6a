/*
 * Writes info and error entries to the Android log only while the debug flag is true, each level
 * adding its own fixed tag prefix.
 */
package com.vivo.ad.cache;

import android.util.Log;

import crypto.StringDecoder;

class DebugLog {
    static boolean debug;

    public static void logInfo(String tag, String msg) {
        if (debug) {
            Log.i(StringDecoder.decryptString(new byte[]{}, 26) + tag, msg);
        }
    }

    public static void logError(String tag, String msg, Throwable tr) {
        if (debug) {
            Log.e(StringDecoder.decryptString(new byte[]{}, 161) + tag, msg, tr);
        }
    }
}
