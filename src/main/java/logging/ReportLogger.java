/*
 * Writes one info log line per config request, naming the scene and the config's id.
 */
package logging;

import ads.core.Logger;

import ads.config.AdConfig;

/**
 * Logs the SDK's remote requests.
 */
public class ReportLogger {
    public static final String TAG = "ReportLogger";

    public static void requestConfig(String scene, AdConfig config) {
        // The config must not be null.
        Logger.logInfo(TAG, "config " + scene + " for " + config.getId());
    }
}
