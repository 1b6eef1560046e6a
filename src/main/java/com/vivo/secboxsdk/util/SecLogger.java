/*
 * Thin wrappers over android.util.Log that add a decoded prefix to every tag and return Log's
 * integer result unchanged.
 */
package com.vivo.secboxsdk.util;

import android.util.Log;

import crypto.StringDecoder;

public final class SecLogger {
    private static String prefixTag(String tag) {
        return StringDecoder.decode(new byte[] {
        }, 128) + tag;
    }


    public static int logInfo(String tag, String msg) {
        return Log.i(prefixTag(tag), msg);
    }

    public static int logErrorWithThrowable(String tag, String msg, Throwable tr) {
        return Log.e(prefixTag(tag), msg, tr);
    }

    public static int logError(String tag, String msg) {
        return Log.e(prefixTag(tag), msg);
    }

}
