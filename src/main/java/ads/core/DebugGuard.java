package ads.core;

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
        if (cachedDebuggable == null) {
            try {
                int flags = AppEnv.getInstance().getContext()
                        .getApplicationInfo().flags;
                // 2 == ApplicationInfo.FLAG_DEBUGGABLE
                cachedDebuggable = (flags & 2) != 0;
            } catch (Exception e) {
                cachedDebuggable = false;
            }
        }
        return cachedDebuggable;
    }
}
