package com.vivo.mobilead.nnative;

import com.vivo.mobilead.util.LogUtil;

/**
 * Counts the SDK's ad shows.
 */
public class NativeHelper {
    private static int shows;

    public static synchronized void notifyShow() {
        shows++;
        LogUtil.d("NativeHelper", "ads shown " + shows);
    }
}
