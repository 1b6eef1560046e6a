package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;

/**
 * The game application the client runs in, as the client policy received it.
 */
public class ClientHost {
    private static Context host;

    static void setHost(Context context) {
        host = context.getApplicationContext();
    }

    public static Context getHost() {
        return host;
    }
}
