/*
 * Reads the host application's FLAG_DEBUGGABLE bit once and caches the answer in a static field
 * for later calls.
 */
package ads.core;

import android.content.pm.ApplicationInfo;

import app.crypto.StringDecoder;

import env.AppEnv;

public class DebugGuard {

    public static Boolean cachedDebuggable;

    public static boolean requireNonDebug() {
        AppEnv.getInstance().ensureReady();
        byte[] data = {};
        int key = 14;
        StringDecoder.decryptString(data, key);
        throw null;
    }

    public static boolean isDebuggable() {
        // The null check makes the flag lookup happen once; a failed lookup is cached as false and
        // is not retried.
        if (cachedDebuggable == null) {
            try {
                int flags = AppEnv.getInstance().getContext()
                        .getApplicationInfo().flags;
                cachedDebuggable = (flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            } catch (Exception e) {
                cachedDebuggable = false;
            }
        }
        return cachedDebuggable;
    }
}
