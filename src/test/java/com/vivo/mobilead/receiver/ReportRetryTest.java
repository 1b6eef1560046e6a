/*
 * Stores one ad report by hand in the database file the report store opens, then checks how the
 * store reads and resends it. The row must be read back column by column. A connectivity broadcast
 * must resend its click URL once, and a second broadcast must send nothing. Inserted records must
 * take their row id, and the store must recover from one failed open. Table and column names are
 * decoder tokens, so the schema matches the store's.
 */
package com.vivo.mobilead.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.vivo.mobilead.cache.CacheDatabase;
import com.vivo.mobilead.cache.DatabaseHelper;
import com.vivo.mobilead.cache.ReportRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.crypto.StringDecoderB;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stored ad reports are read back by their columns and re-sent once when the network returns.
 * The store's table SQL is hidden, so the test lays the tables out under the same decoder tokens.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportRetryTest {
    private final MockWebServer server = new MockWebServer();

    /**
     * Shortens each schema name to its decoder token.
     */
    private static String t(int key) {
        return StringDecoderB.decode(new byte[]{}, key);
    }

    @Before
    public void storeOneReport() throws Exception {
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        // The database file takes its name from token 79, so the store opens this same file.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(t(79)), null);
        // Version 4 is written before any table exists, so the store's helper opens the file as
        // that version.
        db.setVersion(4);
        // The report table has twelve columns. The last one's name joins three tokens.
        db.execSQL("CREATE TABLE " + t(164) + " (" + t(22) + " INTEGER, " + t(7) + " INTEGER, " + t(190) + " TEXT, "
                + t(171) + " TEXT, " + t(178) + " INTEGER, " + t(16) + " INTEGER, " + t(184) + " TEXT, " + t(63) + " TEXT, "
                + t(167) + " TEXT, " + t(162) + " INTEGER, " + t(124) + " INTEGER, " + t(181) + t(51) + t(105) + " INTEGER)");
        ContentValues row = new ContentValues();
        row.put(t(22), 2);
        // 1000 goes only into column 7 and 7 only into column 178, so the getters below show which
        // column feeds each.
        row.put(t(7), 1000L);
        row.put(t(190), "slot-1");
        row.put(t(171), "req-1");
        row.put(t(178), 7L);
        row.put(t(16), 1);
        // The click URL points at the mock server, so a resend shows up there as /click.
        row.put(t(167), server.url("/click").toString());
        row.put(t(181) + t(51) + t(105), 1);
        db.insert(t(164), null, row);
        // The second table is created empty, so the store finds it present with no rows.
        db.execSQL("CREATE TABLE " + t(101) + " (" + t(199) + " TEXT, " + t(74) + " INTEGER, " + t(221) + " INTEGER, "
                + t(96) + " INTEGER, " + t(63) + " TEXT, " + t(176) + " TEXT, " + t(186) + " TEXT, " + t(29) + " INTEGER, "
                + t(235) + " INTEGER, " + t(55) + " TEXT)");
        // Closing here leaves the file to the store's own connection.
        db.close();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void storedReportIsReadByColumnAndResentOnceWhenTheNetworkReturns() throws Exception {
        List<ReportRecord> records = CacheDatabase.getInstance().queryAll();
        assertEquals(1, records.size());
        assertEquals("req-1", records.get(0).getRequestId());
        assertEquals(1000L, records.get(0).getStartTime());
        assertEquals(7L, records.get(0).getTimeout());
        // No column holds 3, so the record works out its priority instead of copying one cell.
        assertEquals(3, records.get(0).getPriority());

        server.enqueue(new MockResponse());
        // A second response is queued so that any second resend would be answered and caught by
        // the null check below.
        server.enqueue(new MockResponse());
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast reaches the receiver only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        RecordedRequest resent = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(resent);
        assertEquals("/click", resent.getPath());

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // After the first resend, the report is not sent again, so nothing arrives within one
        // second.
        assertNull(server.takeRequest(1, TimeUnit.SECONDS));
    }

    @Test
    public void insertedReportTakesItsRowIdAsItsId() throws Exception {
        ReportRecord record = new ReportRecord("slot-2", "req-2");
        record.setClickUrl("https://example.invalid/c");
        // The insert finishes in the background, so the loop below polls until the record's value
        // changes from -1.
        CacheDatabase.getInstance().insert(record);
        for (int i = 0; i < 50 && record.getTimeout() == -1; i++) {
            Thread.sleep(20);
        }
        // The new row is the table's first, so its row id 1 becomes the value getTimeout returns.
        assertEquals(1L, record.getTimeout());
    }

    @Test
    public void storeIsReopenedAfterOneFailedOpen() throws Exception {
        Field helper = CacheDatabase.class.getDeclaredField("openHelper");
        helper.setAccessible(true);
        // The replacement helper throws SQLiteFullException on its first getWritableDatabase call
        // and behaves normally after that.
        helper.set(CacheDatabase.getInstance(), new DatabaseHelper(RuntimeEnvironment.getApplication()) {
            boolean failed;

            @Override
            public SQLiteDatabase getWritableDatabase() {
                if (!failed) {
                    failed = true;
                    throw new SQLiteFullException("disk full");
                }
                return super.getWritableDatabase();
            }
        });

        // The failed open makes the first query return an empty list rather than throw.
        assertEquals(0, CacheDatabase.getInstance().queryAll().size());
        // The second query reopens the database and finds the stored row.
        assertEquals(1, CacheDatabase.getInstance().queryAll().size());
    }
}
