package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;

import com.vivo.unionsdk.utils.LOG;

/**
 * Takes the SDK's caught failures (client loading, queued calls, web page bridge) and logs them with the
 * process they happened in, so one broken call doesn't take the game down.
 */
public class CrashReporter {
    private static final String TAG = "CrashReporter";
    private static final CrashReporter INSTANCE = new CrashReporter();
    private String packageName;

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        packageName = context.getPackageName();
    }

    /**
     * @param fromClient true when the failure came from a client call, false when loading the client failed
     */
    public void report(Throwable throwable, boolean fromClient) {
        LOG.e(TAG, "caught in " + packageName + (fromClient ? " (client call)" : " (client load)"), throwable);
    }
}
