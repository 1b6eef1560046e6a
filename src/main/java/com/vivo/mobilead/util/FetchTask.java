/*
 * Meant to run on the thread pool. When the main cache lacks the URL, it downloads the URL over
 * HttpURLConnection and stores the body. It then calls back, if a callback was given, with the
 * cache's bitmap on the same worker thread.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.unified.base.callback.Callback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL into the main disk cache (unless it is there) and reports the cached image.
 */
public class FetchTask extends SafeRunnable {
    private final String url;
    private final int connTimeoutMs;
    private final Callback callback;

    public FetchTask(String url, int connTimeoutMs, Callback callback) {
        this.url = url;
        this.connTimeoutMs = connTimeoutMs;
        this.callback = callback;
    }

    @Override
    public void safelyRun() {
        FileCache cache = FileCache.getInstance();
        if (!cache.hasMain(url)) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                // The one timeout value bounds both connecting and each read.
                connection.setConnectTimeout(connTimeoutMs);
                connection.setReadTimeout(connTimeoutMs);
                // Responses with other status codes are not cached and raise no error, and the
                // callback still runs.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream in = connection.getInputStream();
                    cache.putMain(url, in);
                    IoUtil.closeQuietly(in);
                }
            } catch (Exception e) {
                // Network and cache failures are only logged, and control goes on to the callback.
                LogUtil.debug(FetchTask.class.getSimpleName(), String.valueOf(e.getMessage()));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        if (callback != null) {
            callback.onResult(url, cache.getBitmap(url));
        }
    }
}
