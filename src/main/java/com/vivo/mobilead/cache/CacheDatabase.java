/*
 * Stores ad report records in one SQLite table through a process-wide singleton. init must run
 * first: it builds the open helper and a background HandlerThread. Until then, insert, update and
 * delete do nothing, and openDatabase returns null. Writes are posted to that thread, so they run
 * one at a time in the order they were posted. queryAll reads synchronously on the caller's
 * thread. Both paths share one SQLiteDatabase handle, which is opened on the first acquire and
 * closed when a reference count falls back to zero, so each openDatabase call is paired with a
 * release.
 */
package com.vivo.mobilead.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class CacheDatabase {
    /**
     * Declared volatile so the double-checked locking in getInstance never hands out a reference
     * to a partly built object.
     */
    private static volatile CacheDatabase instance;
    private DatabaseHelper openHelper;
    private SQLiteDatabase database;
    private HandlerThread handlerThread;
    private Handler handler;
    /**
     * Counts the callers currently holding the shared handle. For example, if an insert and a
     * queryAll overlap, the count rises to 2, and only the second release closes the database.
     */
    private AtomicInteger openCount = new AtomicInteger();

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the inner check
     * stops two racing threads from each creating one.
     */
    public static CacheDatabase getInstance() {
        if (instance == null) {
            synchronized (CacheDatabase.class) {
                if (instance == null) {
                    instance = new CacheDatabase();
                }
            }
        }

        return instance;
    }
    /**
     * Synchronized together with release, so changing the count and opening or closing the handle
     * happen as one step. When init has not run, it returns null without incrementing, and release
     * likewise returns without decrementing, so the count stays balanced.
     */
    private synchronized SQLiteDatabase openDatabase() {
        if (openHelper == null) {
            LogUtil.info(StringDecoder.decryptString(new byte[]{}, 69), StringDecoderB.decryptString(new byte[]{}, 87));
            return null;
        }
        // Only the caller that moves the count from 0 to 1 opens the database; later callers reuse
        // the handle already stored in the field.
        if (openCount.incrementAndGet() == 1) {
            database = openHelper.getWritableDatabase();
        }
        return database;
    }

    public synchronized void init(Context context){
        // Keeps only the application context, not the context passed in.
        openHelper = new DatabaseHelper(context.getApplicationContext());

        handlerThread = new HandlerThread(StringDecoder.decryptString(new byte[]{}, 128));
        handlerThread.start();
        // The handler is bound to the new thread's looper, so every posted write runs on that
        // single thread.
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Reads every row matching queryCursor's selection into ReportRecord objects on the calling
     * thread. Failures are logged, and the rows read so far are returned, possibly none. If init
     * has not run, the null handle makes queryCursor throw, and the Exception branch logs it.
     */
    public List<ReportRecord> queryAll() {
        List<ReportRecord> reports = new ArrayList<ReportRecord>();

        Cursor cursor = null;
        try {
            cursor = queryCursor(openDatabase());
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int priority = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoderB.decryptString(new byte[]{}, 22)));
                    // A negative stored value is replaced by 5, and every value is then raised by
                    // one: a stored -1 becomes 6, and a stored 3 becomes 4.
                    if (priority < 0) {
                        priority = 5;
                    }
                    priority += 1;
                    long startTime = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoderB.decryptString(new byte[]{}, 7)));
                    String slotId = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decryptString(new byte[]{}, 190)));
                    String requestId = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decryptString(new byte[]{}, 171)));
                    long timeout = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decryptString(new byte[]{}, 178)));
                    int sendCount = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoderB.decryptString(new byte[]{}, 16)));
                    String placementId = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decryptString(new byte[]{}, 184)));
                    String token = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoderB.decryptString(new byte[]{}, 63)));
                    String clickUrl = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoderB.decryptString(new byte[]{}, 167)));

                    int errorCode = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decryptString(new byte[]{}, 162)));
                    int resultCode = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoderB.decryptString(new byte[]{}, 124)));

                    // The value read into timeout is handed to the record. update and delete later
                    // use the record's timeout to find its row again.
                    ReportRecord reportRecord = new ReportRecord(slotId, requestId,
                            startTime, sendCount, priority,
                            timeout);

                    reportRecord.setPlacementId(placementId);
                    reportRecord.setToken(token);
                    reportRecord.setClickUrl(clickUrl);
                    reportRecord.setErrorCode(errorCode);
                    reportRecord.setResultCode(resultCode);

                    reports.add(reportRecord);
                }
            } else {
                LogUtil.error(StringDecoder.decryptString(new byte[]{}, 116), StringDecoder.decryptString(new byte[]{}, 209));
            }
        } catch (Exception e) {
            // After logging, control falls through to the shared cursor close and release below,
            // so this path also balances the openDatabase call.
            LogUtil.error(StringDecoderB.decryptString(new byte[]{}, 73), StringDecoderB.decryptString(new byte[]{}, 2), e);
        } catch (Throwable e) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception closeError) {
                    LogUtil.error( StringDecoder.decryptString(new byte[]{}, 24), StringDecoder.decryptString(new byte[]{}, 220), closeError);
                }
            }
            release();
            throw e;
        }
        // The normal path and the logged-Exception path both close the cursor and release exactly
        // once here.
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                LogUtil.error(StringDecoderB.decryptString(new byte[]{}, 196), StringDecoderB.decryptString(new byte[]{}, 52), e);
            }
        }
        release();
        LogUtil.debug(StringDecoder.decryptString(new byte[]{}, 164), StringDecoderB.decryptString(new byte[]{}, 157) + reports.size());
        return reports;
    }

    private Cursor queryCursor(SQLiteDatabase database) {
        // The selection is built from three fixed pieces and has no bound arguments. The null
        // projection returns all columns.
        String selection = new StringBuffer()
                .append(StringDecoderB.decryptString(new byte[]{}, 181))
                .append(StringDecoder.decryptString(new byte[]{}, 51))
                .append(StringDecoder.decryptString(new byte[]{}, 105))
                .toString();

        return database.query(StringDecoderB.decryptString(new byte[]{}, 164), null, selection, null, null, null, null);
    }

    /**
     * Decrements the count and closes the handle when the count reaches zero, clearing the field
     * so the next openDatabase reopens it.
     */
    private synchronized void release() {
        if (openHelper == null) {
            LogUtil.info(StringDecoder.decryptString(new byte[]{}, 140), StringDecoderB.decryptString(new byte[]{}, 209));
            return;
        }
        // The handle can be null while the helper exists. The count is still decremented to match
        // the increment openDatabase made.
        if (database == null) {
            openCount.decrementAndGet();
            LogUtil.info(StringDecoderB.decryptString(new byte[]{}, 6), StringDecoderB.decryptString(new byte[]{}, 126));
            return;
        }
        try {
            if (openCount.decrementAndGet() == 0) {
                database.close();
                database = null;
            }
        } catch (Exception e) {
            // failures while closing are ignored
        }
    }

    /**
     * Queues the record for insertion on the handler thread and returns at once. Any outcome
     * appears only in the log.
     */
    public void insert(final ReportRecord record) {
        if(handler == null){
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                String startTag = StringDecoder.decryptString(new byte[]{}, 125) + System.currentTimeMillis();
                LogUtil.info(StringDecoderB.decryptString(new byte[]{}, 197), startTag);
                // The null check runs on the worker thread, after the start time has already been
                // logged.
                if (record == null) {
                    return;
                }

                try {
                    String reportTag = StringDecoder.decryptString(new byte[]{}, 241);

                    LogUtil.info(reportTag, StringDecoder.decryptString(new byte[]{}, 18) + record.getSlotId() + StringDecoder.decryptString(new byte[]{}, 115) + record.getRequestId() + StringDecoder.decryptString(new byte[]{}, 150) + record.getClickUrl());
                    SQLiteDatabase database = getDatabase(CacheDatabase.this);
                    // SQLiteDatabase.insert returns the new row id, or -1 if the insert failed.
                    // That value is stored in the record's timeout, which update and delete later
                    // use to locate the row.
                    long timeout = database.insert(StringDecoder.decryptString(new byte[]{}, 101), null, buildValues(CacheDatabase.this, record));
                    record.setTimeout(timeout);

                    String reportTag1 = StringDecoderB.decryptString(new byte[]{}, 158);
                    LogUtil.info(reportTag1, StringDecoder.decryptString(new byte[]{}, 185) + System.currentTimeMillis());
                } catch (Exception e) {
                    LogUtil.error(StringDecoderB.decryptString(new byte[]{}, 26), StringDecoderB.decryptString(new byte[]{}, 202) + e);
                } finally {
                    // The release in finally pairs with getDatabase above even when the insert
                    // throws, which keeps the count balanced.
                    releaseDatabase(CacheDatabase.this);
                }
            }
        });
    }

    /**
     * Queues a write of only the record's priority to the row whose value matches
     * record.getTimeout(). The log records whether any row changed.
     */
    public void update(final ReportRecord record){
        if(handler == null){
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if(record == null){
                    return;
                }

                try {
                    String tag = StringDecoderB.decryptString(new byte[]{}, 220);
                    LogUtil.debug(tag, StringDecoderB.decryptString(new byte[]{}, 202) + record.getSlotId() + StringDecoder.decryptString(new byte[]{}, 219) + record.getRequestId() + StringDecoder.decryptString(new byte[]{}, 235) + record.getTimeout() + StringDecoderB.decryptString(new byte[]{}, 191) + record.getPriority());
                    SQLiteDatabase database = getDatabase(CacheDatabase.this);

                    ContentValues values = new ContentValues();
                    values.put(StringDecoderB.decryptString(new byte[]{}, 163), Integer.valueOf(record.getPriority()));
                    // The condition is built by appending the numeric timeout to a fixed prefix,
                    // so it matches the value insert stored there.
                    String whereClause = StringDecoder.decryptString(new byte[]{}, 94) + record.getTimeout();
                    String tableName = StringDecoderB.decryptString(new byte[]{}, 39);

                    int count = database.update(tableName, values, whereClause, null);
                    String resultTag = StringDecoder.decryptString(new byte[]{}, 212);
                    LogUtil.debug(resultTag, StringDecoder.decryptString(new byte[]{}, 97) + record.getTimeout() + StringDecoder.decryptString(new byte[]{}, 164) + (count > 0));
                } catch (Exception e) {
                    LogUtil.error(StringDecoder.decryptString(new byte[]{}, 61), StringDecoder.decryptString(new byte[]{}, 222) + e);
                } finally {
                    releaseDatabase(CacheDatabase.this);
                }
            }
        });
    }

    /**
     * Queues removal of the row whose value matches record.getTimeout(), using the same matching
     * rule as update. The log records whether any row was removed.
     */
    public void delete(final ReportRecord record){
        if(handler == null){
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if(record == null){
                    return;
                }

                try {
                    String tag = StringDecoderB.decryptString(new byte[]{}, 77);
                    LogUtil.debug(tag, StringDecoder.decryptString(new byte[]{}, 81) + record.getSlotId() + StringDecoder.decryptString(new byte[]{}, 105) + record.getRequestId() + StringDecoder.decryptString(new byte[]{}, 200) + record.getTimeout() + StringDecoder.decryptString(new byte[]{}, 9) + record.getPriority());
                    SQLiteDatabase database = getDatabase(CacheDatabase.this);

                    ContentValues values = new ContentValues();
                    values.put(StringDecoder.decryptString(new byte[]{}, 43), 2);
                    String whereClause = StringDecoderB.decryptString(new byte[]{}, 44) + record.getTimeout();
                    String tableName = StringDecoderB.decryptString(new byte[]{}, 151);
                    // Only the table name and the condition are passed, so the ContentValues built
                    // above take no part in the delete.
                    int count = database.delete(tableName, whereClause, null);

                    String resultTag = StringDecoderB.decryptString(new byte[]{}, 227);
                    LogUtil.debug(resultTag, StringDecoderB.decryptString(new byte[]{}, 122) + record.getTimeout() + StringDecoderB.decryptString(new byte[]{}, 207) + (count > 0));
                } catch (Exception e) {
                    LogUtil.error(StringDecoderB.decryptString(new byte[]{}, 179), StringDecoderB.decryptString(new byte[]{}, 114) + e);
                } finally {
                    releaseDatabase(CacheDatabase.this);
                }
            }
        });
    }

    /**
     * This static helper and the two below let the anonymous runnables reach the private open,
     * release and conversion methods through an explicitly passed instance.
     */
    public static SQLiteDatabase getDatabase(CacheDatabase instance) {
        return instance.openDatabase();
    }

    public static void releaseDatabase(CacheDatabase instance) {
        instance.release();
    }

    public static ContentValues buildValues(CacheDatabase instance, ReportRecord record) {
        return instance.toContentValues(record);
    }

    /**
     * Copies the record's fields into insert values, one column per getter. The record's timeout
     * is not written.
     */
    private ContentValues toContentValues(ReportRecord record) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecoderB.decryptString(new byte[]{}, 199), record.getSlotId());
        contentValues.put(StringDecoderB.decryptString(new byte[]{}, 74), record.getSendCount());
        contentValues.put(StringDecoderB.decryptString(new byte[]{}, 221), record.getStartTime());
        contentValues.put(StringDecoder.decryptString(new byte[]{}, 96), record.getPriority());
        contentValues.put(StringDecoderB.decryptString(new byte[]{}, 63), record.getRequestId());
        contentValues.put(StringDecoder.decryptString(new byte[]{}, 176), record.getPlacementId());
        contentValues.put(StringDecoderB.decryptString(new byte[]{}, 186), record.getToken());
        contentValues.put(StringDecoderB.decryptString(new byte[]{}, 29), record.getErrorCode());
        contentValues.put(StringDecoderB.decryptString(new byte[]{}, 235), record.getResultCode());
        // A null or empty click URL is left out, so the insert stores the table's default for that
        // column instead of an empty string.
        if (!TextUtils.isEmpty(record.getClickUrl())) {
            contentValues.put(StringDecoder.decryptString(new byte[]{}, 55), record.getClickUrl());
        }
        return contentValues;
    }
}
