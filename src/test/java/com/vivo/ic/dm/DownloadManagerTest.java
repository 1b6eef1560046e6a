/*
 * Runs the download manager against a MockWebServer and follows each task through its stored row.
 * The start helper puts a URL and a file name hint into ContentValues and gets back the task id.
 * The await helper polls queryDownloads for that id until its status matches the one asked for.
 * DownloadUtils.mapStatus turns each stored status into the small code the tests assert: 4 for
 * success, 2 for paused by the app, 5 for an error.
 */
package com.vivo.ic.dm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.vivo.mobilead.download.DownloadUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The download manager the app start configures (DownloadUtils.init2): a task downloads its file and
 * keeps its state in the Downloads provider; a paused task resumes with a range request; errors map.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    /**
     * A new server for each test instance; stop shuts it down after every test.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Byte i holds i*7 cut to a byte, so the content varies and a misplaced chunk fails the
     * comparison. For example, index 37 gives 259, which is stored as 3.
     */
    private static byte[] body(int size) {
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            data[i] = (byte) (i * 7);
        }
        return data;
    }

    private static long start(String url, String hint) {
        ContentValues values = new ContentValues();
        values.put(Downloads.Impl.COLUMN_URI, url);
        values.put(Downloads.Impl.COLUMN_FILE_NAME_HINT, hint);
        return DownloadManager.getInstance().start(values);
    }

    /**
     * Polls 250 times with a 20 ms sleep, about 5 s, then fails. The status must match exactly, so
     * a task stuck in any other status, an error included, keeps polling until the time runs out.
     */
    private static DownloadInfo await(long id, int status) throws Exception {
        for (int i = 0; i < 250; i++) {
            List<DownloadInfo> rows = DownloadManager.getInstance().queryDownloads(
                    Downloads.Impl._ID + " = ?", new String[]{String.valueOf(id)}, null);
            if (rows.size() == 1 && rows.get(0).getStatus() == status) {
                return rows.get(0);
            }
            Thread.sleep(20);
        }
        throw new AssertionError("task " + id + " never reached " + status);
    }

    @Test
    public void taskDownloadsItsFileAndStoresSuccess() throws Exception {
        byte[] apk = body(50000);
        server.enqueue(new MockResponse().setBody(new Buffer().write(apk)));

        long id = start(server.url("/game.apk").toString(), "game.apk");
        DownloadInfo done = await(id, Downloads.Impl.STATUS_SUCCESS);

        // The file named in the row holds exactly the served bytes.
        assertArrayEquals(apk, Files.readAllBytes(new File(done.getFileName()).toPath()));
        assertEquals(50000, done.getTotalBytes());
        assertEquals(4, DownloadUtils.mapStatus(done.getStatus()));
    }

    @Test
    public void pausedTaskResumesWithARangeRequest() throws Exception {
        byte[] apk = body(40000);
        // The body is throttled to 4000 bytes per second, so 40000 bytes take about 10 s and the
        // task is still running when the pause comes.
        server.enqueue(new MockResponse().setBody(new Buffer().write(apk)).throttleBody(4000, 1, TimeUnit.SECONDS));
        long id = start(server.url("/big.apk").toString(), "big.apk");
        Thread.sleep(1200);
        DownloadManager.getInstance().pause(id);
        DownloadInfo paused = await(id, Downloads.Impl.STATUS_PAUSED_BY_APP);
        // The partial file length is used both for the expected Range header and for the tail of
        // the second response.
        long have = new File(paused.getFileName()).length();
        assertEquals(2, DownloadUtils.mapStatus(paused.getStatus()));

        // A 206 carrying only the rest of the body; for example, if have is 8000, it serves bytes
        // 8000 to 39999.
        server.enqueue(new MockResponse().setResponseCode(206).setBody(new Buffer().write(apk, (int) have, apk.length - (int) have)));
        DownloadManager.getInstance().resume(id);
        DownloadInfo done = await(id, Downloads.Impl.STATUS_SUCCESS);

        // Discards the first, unranged request.
        server.takeRequest();
        RecordedRequest resumed = server.takeRequest();
        // An open-ended range that starts at the bytes already on disk.
        assertEquals("bytes=" + have + "-", resumed.getHeader("Range"));
        assertArrayEquals(apk, Files.readAllBytes(new File(done.getFileName()).toPath()));
    }

    @Test
    public void aTaskResumedBeforeItNoticedThePauseKeepsDownloading() throws Exception {
        byte[] apk = body(8000);
        server.enqueue(new MockResponse().setBody(new Buffer().write(apk)).throttleBody(4000, 1, TimeUnit.SECONDS));
        long id = start(server.url("/quick.apk").toString(), "quick.apk");
        // Pauses and resumes at once, about 300 ms into a transfer that takes about 2 s.
        Thread.sleep(300);
        DownloadManager.getInstance().pause(id);
        DownloadManager.getInstance().resume(id);

        DownloadInfo done = await(id, Downloads.Impl.STATUS_SUCCESS);
        assertArrayEquals(apk, Files.readAllBytes(new File(done.getFileName()).toPath()));
        // A single request shows the worker kept its first connection and neither restarted nor
        // sent a range.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void httpErrorIsStoredAndCancelRemovesTheTask() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));

        long id = start(server.url("/gone.apk").toString(), "gone.apk");
        // The HTTP code 404 itself is stored as the row's status.
        DownloadInfo failed = await(id, 404);
        assertTrue(Downloads.Impl.isStatusError(failed.getStatus()));
        assertEquals(5, DownloadUtils.mapStatus(failed.getStatus()));

        DownloadManager.getInstance().cancel(id);
        // A query with no selection returns all rows, so zero means the cancel removed the task's
        // row.
        assertEquals(0, DownloadManager.getInstance().queryDownloads(null, null, null).size());
    }
}
