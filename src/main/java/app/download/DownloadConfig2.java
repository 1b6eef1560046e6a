package app.download;

import java.util.concurrent.ExecutorService;

public final class DownloadConfig2 {
    private boolean followRedirects = true;
    private int connectTimeout = 30000;
    private int readTimeout = 30000;

    private ExecutorService executor;

    // Private constructor - use Builder to create instances
    private DownloadConfig2() {}

    public static class DownloadConfigBuilder {
        public final DownloadConfig2 config = new DownloadConfig2();

        public DownloadConfig2.DownloadConfigBuilder connectTimeout(int timeout) {
            config.connectTimeout = timeout;
            return this;
        }

        public DownloadConfig2.DownloadConfigBuilder readTimeout(int timeout) {
            config.readTimeout = timeout;
            return this;
        }

        public DownloadConfig2.DownloadConfigBuilder followRedirects(boolean follow) {
            config.followRedirects = follow;
            return this;
        }

        /**
         * Optional: provide a custom executor.
         */
        public DownloadConfig2.DownloadConfigBuilder executor(ExecutorService exec) {
            config.executor = exec;
            return this;
        }

        public DownloadConfig2 build() {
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
