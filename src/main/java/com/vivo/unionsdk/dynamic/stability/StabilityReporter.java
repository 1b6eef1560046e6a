package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;

import com.vivo.unionsdk.utils.LOG;

/**
 * Records how the client was loaded (0 plugin, 1 built-in, 2 plugin failed, 3 timed out) and how long it took.
 */
public class StabilityReporter {
    private static final String TAG = "StabilityReporter";

    public static class StabilityRecord {
        public long loadDuration;
        public long initDuration;
        public long totalDuration;

        @Override
        public String toString() {
            return "load=" + loadDuration + "ms init=" + initDuration + "ms total=" + totalDuration + "ms";
        }
    }

    public static void report(Context context, int loadType, StabilityRecord record) {
        LOG.i(TAG, context.getPackageName() + " client load type " + loadType + " " + record);
    }

    public static void report(Context context, int pluginState, String pluginPackage, int source) {
        LOG.i(TAG, context.getPackageName() + " plugin " + pluginPackage + " state " + pluginState + " source " + source);
    }

    /** A client plugin of this version was downloaded and is about to be installed. */
    public static void reportVersion(Context context, String version) {
        LOG.i(TAG, context.getPackageName() + " client plugin " + version + " downloaded");
    }

    /** Outcome of installing a client plugin: type 0 installed, 1 failed, with the installer's result code. */
    public static void reportResult(Context context, int type, int result, String version) {
        LOG.i(TAG, context.getPackageName() + " client plugin " + version + (type == 0 ? " installed" : " failed") + ", result " + result);
    }
}
