/*
 * Gives VideoAdPlayer an ad whose only material is one cover image already in FileCache's main
 * cache, with a videoDuration of 2, and records the media callbacks in Events. The player times
 * playback on its own. The first test expects progress each second, completion, a 2000 ms duration
 * and a video_play report captured by the ReportServer rule. The second test keeps the main looper
 * undrained for 2.3 s and still expects completion. idleUntil drains the main looper in 25 ms
 * steps so that callbacks posted there run.
 */
package com.vivo.mobilead.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.unified.ReportServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;

/** An image ad plays as a video: cover shown, progress each second, then completion. */
@RunWith(RobolectricTestRunner.class)
public class VideoAdPlayerTest {

    /**
     * Each callback is logged as a short string, with progress as time/duration in ms, so the
     * whole sequence can be compared to one list. Buffering is not logged.
     */
    private static class Events implements AdWebInterface {
        final List<String> seen = new ArrayList<String>();

        public void onVideoPrepared() {
            seen.add("prepared");
        }

        public void onVideoStart() {
            seen.add("start");
        }

        public void onVideoPause() {
            seen.add("pause");
        }

        public void onVideoResume() {
            seen.add("resume");
        }

        public void onVideoProgress(long time, long duration) {
            seen.add(time + "/" + duration);
        }

        public void onVideoCompletion() {
            seen.add("complete");
        }

        public void onVideoError(int what, int extra, String message) {
            seen.add("error " + what);
        }

        public void onVideoBuffering(int percent) {
        }
    }

    @Rule
    public final ReportServer reports = new ReportServer();

    /**
     * The cover is stored under its URL before the ad is built, so the player finds it in the
     * cache; videoDuration 2 later reads as 2000 ms.
     */
    private static AdModel ad() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String cover = "https://img.example.invalid/cover.png";
        FileCache.getInstance().putMain(cover, new ByteArrayInputStream(png.toByteArray()));
        return new AdModel(new JSONObject().put("adId", "ad-1").put("config", new JSONObject().put("videoDuration", 2))
                .put("material", new JSONObject().put("imageUrls", new JSONArray().put(cover))));
    }

    /**
     * Runs up to 200 rounds of 25 ms, about 5 s. On timeout it returns without failing and leaves
     * that to the assertions.
     */
    private static void idleUntil(Events events, String event) throws Exception {
        for (int i = 0; i < 200 && !events.seen.contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void coverThenOneSecondProgressThenCompletion() throws Exception {
        AdModel ad = ad();
        VideoAdPlayer player = new VideoAdPlayer(Robolectric.buildActivity(Activity.class).setup().get());
        Events events = new Events();
        player.setMediaCallback(events);

        // With no ad set, the duration is 15000 ms.
        assertEquals(15000, player.getDuration());
        player.setAdModel(ad);
        idleUntil(events, "complete");

        // Progress comes at 0 and 1000 ms but not at 2000; the end is reported as complete
        // instead.
        assertEquals(List.of("prepared", "start", "0/2000", "1000/2000", "complete"), events.seen);
        assertEquals(2000, player.getDuration());
        assertFalse(player.isPlaying());
        // After completion the player has stopped and still holds at least two child views.
        assertTrue(player.getChildCount() >= 2);
        // The report's position and duration are both 2000, meaning playback ran to the end.
        HttpUrl report = reports.takeRequest(5, TimeUnit.SECONDS).getRequestUrl();
        assertEquals("video_play", report.queryParameter("event"));
        assertEquals("ad-1", report.queryParameter("adId"));
        assertEquals("2000", report.queryParameter("position"));
        assertEquals("2000", report.queryParameter("duration"));
    }

    @Test
    public void completesWhenTheMainThreadIsSlowOverTwoProgressTicks() throws Exception {
        VideoAdPlayer player = new VideoAdPlayer(Robolectric.buildActivity(Activity.class).setup().get());
        Events events = new Events();
        player.setMediaCallback(events);
        player.setAdModel(ad());
        idleUntil(events, "prepared");
        // Sleeping 2.3 s without draining lets two 1 s ticks fall due before the looper runs
        // again; completion must still be reported.
        Thread.sleep(2300);
        idleUntil(events, "complete");

        assertTrue(events.seen.toString(), events.seen.contains("complete"));
    }
}
