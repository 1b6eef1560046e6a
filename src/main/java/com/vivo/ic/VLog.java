package com.vivo.ic;

import android.util.Log;

/**
 * The download manager's log front over android.util.Log.
 */
public class VLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
