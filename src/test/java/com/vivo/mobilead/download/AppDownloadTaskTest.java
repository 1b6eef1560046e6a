/*
 * Drives an app download task against a mock report server. installApp must open the written APK
 * through a content URI with read permission and send install_start. Repeated install checks, show
 * reports and error reports must each send one request. Exhausted retries must put the failure
 * text on a listening button, and a retried start must add no download row. Every test builds the
 * same ad, and the report URL is redirected to the mock server and reset afterwards.
 */
package com.vivo.mobilead.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.vivo.ad.model.AdModel;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.mobilead.model.UrlConfig;
import com.vivo.mobilead.unified.base.view.BaseClickableView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.crypto.StringDecoderB;
import crypto.StringDecoder;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * An ad app's APK is installed through the file provider; install, show and error are reported
 * once. The download start names its columns by hidden strings, so it adds no task.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDownloadTaskTest {
    private final MockWebServer reports = new MockWebServer();
    private AdModel ad;

    @Before
    public void setUp() throws Exception {
        reports.start();
        // Four empty responses are queued, enough for the two reports that any single test here
        // expects to be answered.
        for (int i = 0; i < 4; i++) {
            reports.enqueue(new MockResponse());
        }
        // Points every report at the mock server. tearDown sets it back to null so later tests do
        // not post here.
        UrlConfig.REPORT_URL = reports.url("/report").toString();
        // The download URL matches the one the tests write files for, and appSize 40 is the size
        // the task passes on.
        ad = new AdModel(new JSONObject().put("adId", "ad-7").put("appInfo", new JSONObject()
                .put("packageName", "com.example.game").put("downloadUrl", "https://cdn.example.invalid/game.apk")
                .put("appSize", 40).put("displayName", "Game")));
    }

    @After
    public void tearDown() throws Exception {
        UrlConfig.REPORT_URL = null;
        reports.shutdown();
    }

    @Test
    public void installOpensTheApkThroughTheFileProviderAndReportsInstalledOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The task installs from the path DownloadUtils gives for the ad's URL, so a 1024-byte
        // file is written there first.
        try (FileOutputStream out = new FileOutputStream(DownloadUtils.getFilePath(app, "https://cdn.example.invalid/game.apk"))) {
            out.write(new byte[1024]);
        }
        AppDownloadTask task = new AppDownloadTask(ad);

        task.installApp();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertNotNull(install);
        assertEquals("content", install.getData().getScheme());
        // The authority is the app's package name plus a decoder token, which is the provider the
        // install intent must use.
        assertEquals(app.getPackageName() + StringDecoderB.decryptString(new byte[]{}, 228), install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading 1024 bytes through the content resolver shows the URI resolves to the file
        // written above.
        assertEquals(1024, app.getContentResolver().openInputStream(install.getData()).available());
        RecordedRequest started = reports.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("install_start", started.getRequestUrl().queryParameter("event"));

        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.game";
        // Registering the package makes the install check find the game as installed.
        shadowOf(app.getPackageManager()).installPackage(installed);
        task.checkInstallState();
        // The check runs twice, but only one install_state report may be sent.
        task.checkInstallState();
        // Running the main looper delivers any report work the checks posted there.
        shadowOf(Looper.getMainLooper()).idle();
        RecordedRequest state = reports.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("install_state", state.getRequestUrl().queryParameter("event"));
        // No further request within 500 ms confirms the repeated check sent nothing.
        assertNull(reports.takeRequest(500, TimeUnit.MILLISECONDS));
    }

    @Test
    public void retriesRunOutOnTheSchedulerAndTheButtonsShowTheFailure() throws Exception {
        AppDownloadTask task = new AppDownloadTask(ad);
        BaseClickableView button = new BaseClickableView(RuntimeEnvironment.getApplication(), null, 0);
        task.addListener(button);
        Field counter = AppDownloadTask.class.getDeclaredField("retryCounter");
        counter.setAccessible(true);
        ((AtomicInteger) counter.get(task)).set(4);
        Field retry = AppDownloadTask.class.getDeclaredField("retryRunnable");
        retry.setAccessible(true);
        // The runnable runs on its own thread and join waits for it. Idling the main looper then
        // applies the UI update it posted.
        Thread scheduler = new Thread((Runnable) retry.get(task));
        scheduler.start();
        scheduler.join();
        shadowOf(Looper.getMainLooper()).idle();

        // The button's text becomes the message from decoder token 56, so the listener was told of
        // the failure.
        assertEquals(StringDecoder.decryptString(new byte[]{}, 56), button.getText().toString());
    }

    @Test
    public void showAndErrorAreReportedOnceAndHiddenColumnNamesAddNoTask() throws Exception {
        AppDownloadTask task = new AppDownloadTask(ad);
        // Show and error are each called twice, and each must produce one request.
        task.reportShow();
        task.reportShow();
        task.reportError(495);
        task.reportError(495);
        // the two reports go out on the SDK's thread pool, in either order
        Map<String, String> errorByEvent = new HashMap<>();
        for (int i = 0; i < 2; i++) {
            HttpUrl url = reports.takeRequest(5, TimeUnit.SECONDS).getRequestUrl();
            // The map is keyed by event because the order of the two requests is not fixed.
            errorByEvent.put(url.queryParameter("event"), url.queryParameter("error"));
        }
        assertTrue(errorByEvent.containsKey("download_show"));
        // The error code passed to reportError comes back as text in the error parameter of the
        // download_result request.
        assertEquals("495", errorByEvent.get("download_result"));
        assertNull(reports.takeRequest(500, TimeUnit.MILLISECONDS));

        task.retryDownload();
        // The pause gives the background start time to run before the download table is checked.
        Thread.sleep(300);

        assertEquals(0, DownloadManager.getInstance().queryDownloads(null, null, null).size());
        // The URL's download status is 1 even though no download row exists.
        assertEquals(1, DownloadUtils.getDownloadStatus("https://cdn.example.invalid/game.apk"));
    }
}
