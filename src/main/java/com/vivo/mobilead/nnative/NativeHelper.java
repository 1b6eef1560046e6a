package com.vivo.mobilead.nnative;

import com.vivo.mobilead.util.LogUtil;

/**
 * Logs the SDK's ad shows.
 */
public class NativeHelper {

    public static void notifyShow() {
        LogUtil.d("NativeHelper", "ad shown");
    }
}
