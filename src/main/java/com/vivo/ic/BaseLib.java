package com.vivo.ic;

import android.content.Context;

/**
 * The download library's base: the application context, set by the SDK that uses the library.
 */
public class BaseLib {
    private static volatile Context context;

    public static void init(Context appContext, String sdkTag) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
