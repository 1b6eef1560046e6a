/*
 * Manages download tasks kept as rows in the download store, through one shared instance. init
 * must run after BaseLib.init, because it takes its context from there; it then resets rows left
 * from an earlier process and calls promote. start inserts a pending row. promote moves pending
 * rows, up to the allowed count, into the running map and onto the executor. Each DownloadTask
 * downloads, writes its final status and reports the end, then calls promote to fill the freed
 * slot. pause, resume and cancel signal a running task through its stopStatus, or change the row
 * directly when no task is running.
 */
package com.vivo.ic.dm;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ic.BaseLib;
import com.vivo.ic.VLog;
import com.vivo.ic.dm.config.ConfigStore;
import com.vivo.ic.dm.network.ConnectionFactory;
import com.vivo.ic.dm.thread.TaskExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The download manager: tasks are rows of DownloadProvider (Downloads.Impl); start inserts a row
 * and downloads its uri over HTTP into its file (resuming with a Range request after a pause),
 * storing status and progress in the row; pause, resume and cancel act on running tasks and rows.
 * At most the allowed number of tasks run at once; the others wait as pending.
 */
public class DownloadManager {
    private static final String TAG = "DownloadManager";
    private static final DownloadManager INSTANCE = new DownloadManager();
    /**
     * Holds tasks handed to the executor, keyed by row id. An entry is added in promote and
     * removed at the end of run, both under this manager's lock.
     */
    private final Map<Long, DownloadTask> running = new ConcurrentHashMap<Long, DownloadTask>();
    /**
     * Stays null until init; isInit and promote test it.
     */
    private volatile DownloadConfig config;
    private volatile Context context;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(DownloadConfig downloadConfig) {
        context = BaseLib.getContext();
        config = downloadConfig;
        ConfigStore.getInstance().init(context);
        new File(downloadConfig.getDownloadDir()).mkdirs();
        // tasks a killed process left running wait for a resume, unless the config resumes them
        ContentValues values = new ContentValues();
        // For example, with auto-start off, rows left PENDING or RUNNING by a killed process
        // become PAUSED_BY_APP and wait for resume(). With auto-start on, they become PENDING and
        // the promote call below restarts them.
        values.put(Downloads.Impl.COLUMN_STATUS, downloadConfig.isAutoStartDownload()
                ? Downloads.Impl.STATUS_PENDING : Downloads.Impl.STATUS_PAUSED_BY_APP);
        resolver().update(Downloads.Impl.CONTENT_URI, values, Downloads.Impl.COLUMN_STATUS + " IN (?, ?)",
                new String[]{String.valueOf(Downloads.Impl.STATUS_PENDING), String.valueOf(Downloads.Impl.STATUS_RUNNING)});
        promote();
    }

    public boolean isInit() {
        return config != null;
    }

    private ContentResolver resolver() {
        return context.getContentResolver();
    }

    private static Uri rowUri(long id) {
        return ContentUris.withAppendedId(Downloads.Impl.CONTENT_URI, id);
    }

    /**
     * Adds a task from its row values (uri, hint, ...) and sets it going; its id, or -1.
     */
    public long start(ContentValues values) {
        // The caller's values are copied, so the row put in below does not change them.
        ContentValues row = new ContentValues(values);
        if (!row.containsKey(Downloads.Impl.COLUMN_DATA)) {
            String hint = row.getAsString(Downloads.Impl.COLUMN_FILE_NAME_HINT);
            if (TextUtils.isEmpty(hint)) {
                hint = Uri.parse(String.valueOf(row.getAsString(Downloads.Impl.COLUMN_URI))).getLastPathSegment();
            }
            // getName drops any folder part, so a hint of a/../x.apk becomes x.apk inside the
            // download folder. With no hint, a uri ending in /p/app.apk gives app.apk. An empty
            // name, "." or ".." ends the call with -1 before any row is written.
            String name = new File(String.valueOf(hint)).getName();
            if (name.isEmpty() || ".".equals(name) || "..".equals(name)) {
                return -1;
            }
            row.put(Downloads.Impl.COLUMN_DATA, new File(config.getDownloadDir(), name).getAbsolutePath());
        }
        // Every new task starts pending, whatever status the caller passed, so that promote can
        // pick it up.
        row.put(Downloads.Impl.COLUMN_STATUS, Downloads.Impl.STATUS_PENDING);
        row.put(Downloads.Impl.COLUMN_LAST_MODIFICATION, System.currentTimeMillis());
        Uri uri = resolver().insert(Downloads.Impl.CONTENT_URI, row);
        if (uri == null) {
            return -1;
        }
        promote();
        return ContentUris.parseId(uri);
    }

    /**
     * A running task sees the pause at its next buffer read and stores the status itself. A row
     * that is only waiting is marked paused at once, so promote skips it.
     */
    public void pause(long id) {
        DownloadTask task = running.get(id);
        if (task != null) {
            task.stopWith(Downloads.Impl.STATUS_PAUSED_BY_APP);
        } else {
            setStatus(id, Downloads.Impl.STATUS_PAUSED_BY_APP);
        }
    }

    /**
     * Holds the same lock as the end of run. Example: a task has just returned PAUSED_BY_APP but
     * is still in the map. Here its stop is cleared to 0, and run then stores PENDING instead and
     * promotes it again. If it has already left the map, the row is set pending here. A task
     * stopping with -1 is left alone.
     */
    public void resume(long id) {
        synchronized (this) {
            DownloadTask task = running.get(id);
            if (task == null) {
                setStatus(id, Downloads.Impl.STATUS_PENDING);
                promote();
            } else if (task.stopStatus == Downloads.Impl.STATUS_PAUSED_BY_APP) {
                task.stopWith(0);
            }
        }
    }

    public void cancel(long id) {
        DownloadTask task = running.get(id);
        if (task != null) {
            // -1 tells the task to stop without writing any status or reporting an end. The file
            // and the row are then deleted here.
            task.stopWith(-1);
        }
        for (DownloadInfo info : queryDownloads(Downloads.Impl._ID + " = ?", new String[]{String.valueOf(id)}, null)) {
            if (info.getFileName() != null) {
                new File(info.getFileName()).delete();
            }
        }
        resolver().delete(rowUri(id), null, null);
    }

    /**
     * The list is empty when the provider returns a null cursor, and the cursor is closed even if
     * building a row throws.
     */
    public List<DownloadInfo> queryDownloads(String selection, String[] selectionArgs, String sortOrder) {
        List<DownloadInfo> list = new ArrayList<DownloadInfo>();
        Cursor cursor = resolver().query(Downloads.Impl.CONTENT_URI, null, selection, selectionArgs, sortOrder);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    list.add(new DownloadInfo(cursor));
                }
            } finally {
                cursor.close();
            }
        }
        return list;
    }

    private void setStatus(long id, int status) {
        ContentValues values = new ContentValues();
        values.put(Downloads.Impl.COLUMN_STATUS, status);
        // Every status change also refreshes the last-modified time.
        values.put(Downloads.Impl.COLUMN_LAST_MODIFICATION, System.currentTimeMillis());
        resolver().update(rowUri(id), values, null, null);
    }

    private int allowedTasks() {
        int allowed = GlobalConfigManager.getInstance().getConcurrentDownloadsAllowed();
        // A positive global limit wins. Otherwise the config's number applies, at least 1.
        // Examples: global 0 with config 3 gives 3, and global 0 with config 0 gives 1.
        return allowed > 0 ? allowed : Math.max(1, config.getConcurrentNum());
    }

    /**
     * Starts pending tasks, oldest first, while fewer than the allowed number run.
     */
    private synchronized void promote() {
        // Before init there is no config, so calls from resume stop here.
        if (config == null) {
            return;
        }
        for (DownloadInfo info : queryDownloads(Downloads.Impl.COLUMN_STATUS + " = ?",
                new String[]{String.valueOf(Downloads.Impl.STATUS_PENDING)}, Downloads.Impl._ID)) {
            // The count is checked before each row, so with a limit of 2 and one task running,
            // only the lowest-id pending row starts.
            if (running.size() >= allowedTasks()) {
                return;
            }
            // A task's row stays PENDING until its first storeProgress marks it RUNNING, so a
            // promote in between would see it again. This check keeps it from starting twice.
            if (!running.containsKey(info.getId())) {
                DownloadTask task = new DownloadTask(info);
                running.put(info.getId(), task);
                TaskExecutor.getInstance().execute(task);
            }
        }
    }

    private boolean onMobileNetwork() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        // No active network counts as not mobile, so the download goes ahead and fails at connect.
        return network != null && network.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private class DownloadTask implements Runnable {
        private final DownloadInfo info;
        /**
         * 0 means keep going, PAUSED_BY_APP means pause, and -1 means cancel. It is volatile
         * because callers write it from their own threads while the worker reads it.
         */
        private volatile int stopStatus;

        DownloadTask(DownloadInfo info) {
            this.info = info;
        }

        void stopWith(int status) {
            stopStatus = status;
        }

        @Override
        public void run() {
            int status;
            try {
                status = download();
            } catch (IOException e) {
                VLog.i(TAG, "download " + info.getId() + " failed: " + e);
                // An I/O failure at any step becomes a data error. The bytes already written stay
                // in the file, so a later resume continues from them.
                status = Downloads.Impl.STATUS_HTTP_DATA_ERROR;
            }
            synchronized (DownloadManager.this) {
                // This is where a resume that cleared the stop flag after the download returned
                // paused turns the result into PENDING, so the task is queued again.
                if (status == Downloads.Impl.STATUS_PAUSED_BY_APP && stopStatus == 0) {
                    status = Downloads.Impl.STATUS_PENDING;
                }
                running.remove(info.getId());
                if (status != -1) {
                    setStatus(info.getId(), status);
                }
            }
            if (status != -1) {
                if ((Downloads.Impl.isStatusSuccess(status) || Downloads.Impl.isStatusError(status))
                        && config.getDataReportListener() != null) {
                    // The row is read back so that the listener sees the values just stored, not
                    // the ones from when the task started.
                    for (DownloadInfo done : queryDownloads(Downloads.Impl._ID + " = ?", new String[]{String.valueOf(info.getId())}, null)) {
                        config.getDataReportListener().onDownloadEnd(done);
                    }
                }
            }
            // Called after the lock is released, to start the next pending task in the slot this
            // one freed.
            promote();
        }

        private void storeProgress(long current, long total) {
            ContentValues values = new ContentValues();
            // Every progress store also marks the row running, which is what hides it from
            // promote's pending query.
            values.put(Downloads.Impl.COLUMN_STATUS, Downloads.Impl.STATUS_RUNNING);
            values.put(Downloads.Impl.COLUMN_CURRENT_BYTES, current);
            values.put(Downloads.Impl.COLUMN_TOTAL_BYTES, total);
            values.put(Downloads.Impl.COLUMN_LAST_MODIFICATION, System.currentTimeMillis());
            resolver().update(rowUri(info.getId()), values, null, null);
        }

        /**
         * Downloads the task's uri into its file; the status to store (-1 once cancelled).
         */
        private int download() throws IOException {
            if (!config.isAllowDownloadInMobile() && onMobileNetwork()) {
                return Downloads.Impl.STATUS_WAITING_FOR_NETWORK;
            }
            File file = new File(info.getFileName());
            File parent = file.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                return Downloads.Impl.STATUS_FILE_ERROR;
            }
            long have = file.isFile() ? file.length() : 0;
            HttpURLConnection connection = (HttpURLConnection) ConnectionFactory.getInstance()
                    .openConnection(new URL(info.getUri()), null, 1);
            if (connection == null) {
                return Downloads.Impl.STATUS_WAITING_FOR_NETWORK;
            }
            try {
                connection.setConnectTimeout(20000);
                connection.setReadTimeout(20000);
                // Existing bytes on disk are asked for from that offset. For example, a 4096-byte
                // file sends Range: bytes=4096-.
                if (have > 0) {
                    connection.setRequestProperty("Range", "bytes=" + have + "-");
                }
                int code = connection.getResponseCode();
                // A 200 means the server sent the whole file, so the count restarts at 0 and the
                // stream below overwrites the file instead of appending.
                if (code == HttpURLConnection.HTTP_OK) {
                    have = 0;
                } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                    // A 4xx or 5xx code is stored as the status itself, for example 404. Other
                    // unexpected codes, such as a redirect, are stored as a data error.
                    return code >= 400 && code < 600 ? code : Downloads.Impl.STATUS_HTTP_DATA_ERROR;
                }
                long length = connection.getContentLengthLong();
                // Example: 4096 bytes on disk and a 206 reply with a length of 6000 give a total
                // of 10096. An unknown length gives -1, and the final size check is then skipped.
                long total = length < 0 ? -1 : have + length;
                long current = have;
                storeProgress(current, total);
                long lastStore = System.currentTimeMillis();
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(file, have > 0);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        // The flag is checked after a read and before the write, so that buffer is
                        // dropped and the file keeps only the bytes written before it. The finally
                        // blocks still close both streams and the connection.
                        if (stopStatus != 0) {
                            return stopStatus;
                        }
                        out.write(buffer, 0, read);
                        current += read;
                        if (System.currentTimeMillis() - lastStore >= config.getProgressGapMs()) {
                            storeProgress(current, total);
                            lastStore = System.currentTimeMillis();
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
                // A stream that ends short of the announced total, for example 9000 of 10096
                // bytes, is stored as a data error.
                if (total >= 0 && current != total) {
                    return Downloads.Impl.STATUS_HTTP_DATA_ERROR;
                }
                // On success the stored current and total sizes are both the bytes actually
                // received, which also fills in a total that was unknown.
                storeProgress(current, current);
                return Downloads.Impl.STATUS_SUCCESS;
            } finally {
                connection.disconnect();
            }
        }
    }
}
