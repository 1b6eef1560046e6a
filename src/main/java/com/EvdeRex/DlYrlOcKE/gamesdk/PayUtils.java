/*
 * Static native helpers: encodeParams returns a single String built from a string map, and
 * getPlatformCode returns an int for a Context.
 */
package com.EvdeRex.DlYrlOcKE.gamesdk;

import android.content.Context;
import android.support.util.T9Yec;

import java.util.HashMap;

public class PayUtils {
    static {
        T9Yec.classesInit0(163);
    }

    public static native String encodeParams(HashMap<String, String> params);

    public static native int getPlatformCode(Context registry);
}
