/*
 * Holds download settings: redirects are followed, both timeouts default to 30000, and there is no
 * executor unless one is given. Instances come only from DownloadConfigBuilder, whose setters
 * chain.
 */
package app.download;

import java.util.concurrent.ExecutorService;

public final class DownloadConfig {
    private boolean followRedirects = true;
    private int connectTimeout = 30000;
    private int readTimeout = 30000;

    /**
     * Stays null unless the builder sets it, so getExecutor can return null.
     */
    private ExecutorService executor;

    // Private constructor - use Builder to create instances
    private DownloadConfig() {}

    public static class DownloadConfigBuilder {
        /**
         * The builder writes into one instance and build returns that same object. A setter called
         * after build changes a config that has already been handed out, and two builds give the
         * same object.
         */
        public final DownloadConfig config = new DownloadConfig();

        public DownloadConfig.DownloadConfigBuilder connectTimeout(int timeout) {
            config.connectTimeout = timeout;
            return this;
        }

        public DownloadConfig.DownloadConfigBuilder readTimeout(int timeout) {
            config.readTimeout = timeout;
            return this;
        }

        public DownloadConfig.DownloadConfigBuilder followRedirects(boolean follow) {
            config.followRedirects = follow;
            return this;
        }

        /**
         * Optional: provide a custom executor.
         */
        public DownloadConfig.DownloadConfigBuilder executor(ExecutorService exec) {
            config.executor = exec;
            return this;
        }

        public DownloadConfig build() {
            return config;
        }
    }

    public boolean isFollowRedirects() {
        return followRedirects;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
