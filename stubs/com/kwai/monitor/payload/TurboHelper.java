package com.kwai.monitor.payload;

import android.content.Context;

/**
 * Stand-in for the Kuaishou channel SDK (outside code, absent here): it knows no channel.
 */
public class TurboHelper {
    public static String getChannel(Context context) {
        return null;
    }
}
