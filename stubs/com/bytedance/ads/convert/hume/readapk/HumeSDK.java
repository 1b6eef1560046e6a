package com.bytedance.ads.convert.hume.readapk;

import android.content.Context;

/**
 * Stand-in for the Hume channel SDK (outside code, absent here): it knows no channel.
 */
public class HumeSDK {
    public static String getChannel(Context context) {
        return null;
    }
}
