/*
 * retryPending moves reports from the store into pending under its lock. flush copies them out and
 * clears the list, then sends them on the thread pool. Each send result decides whether the row is
 * deleted from the store or updated in it.
 */
package com.vivo.mobilead.manager;

import android.net.Uri;

import com.vivo.mobilead.cache.CacheDatabase;
import com.vivo.mobilead.cache.ReportRecord;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.ThreadPool;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Re-sends the ad reports kept in the report store: retryPending() takes the stored rows into the
 * queue, flush() sends the queue once each (a sent report leaves the store, a failed one stays
 * with its new priority). Also logs request exceptions.
 */
public class ErrorReporter {
    private static final String TAG = ErrorReporter.class.getSimpleName();
    private static final ErrorReporter INSTANCE = new ErrorReporter();
    /**
     * Guarded by its own monitor; retryPending fills it and flush drains it.
     */
    private final List<ReportRecord> pending = new ArrayList<ReportRecord>();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void retryPending() {
        List<ReportRecord> stored = CacheDatabase.getInstance().queryAll();
        synchronized (pending) {
            // Calling retryPending twice before a flush queues each stored row twice.
            pending.addAll(stored);
        }
    }

    public void flush() {
        final List<ReportRecord> batch;
        synchronized (pending) {
            // Copying and clearing under the lock lets the sending run without the lock held;
            // reports queued in the meantime wait for the next flush.
            batch = new ArrayList<ReportRecord>(pending);
            pending.clear();
        }
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                for (ReportRecord record : batch) {
                    if (send(record.getClickUrl())) {
                        CacheDatabase.getInstance().delete(record);
                    } else {
                        CacheDatabase.getInstance().update(record);
                    }
                }
            }
        });
    }

    // One GET of url; whether it answered 2xx.
    public static boolean send(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read each wait up to 10 s, so one report can hold the pool thread for
            // about 20 s.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            // Any code outside 200–299 counts as a failure, so the row stays stored.
            return code >= 200 && code < 300;
        } catch (Exception e) {
            LogUtil.error(TAG, String.valueOf(e.getMessage()));
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public void reportException(Throwable throwable, boolean secure, String requestId, String positionId, String adsMap) {
        LogUtil.error(TAG, requestId + " " + positionId + " " + throwable, throwable);
    }

    public static String appendParam(String url, String key, String value) {
        // Appends an encoded query parameter and keeps any existing one with the same key; for
        // example, key b with value "x y" adds b=x%20y after the current query.
        return Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
    }
}
