/*
 * Exercises the ImageLoader singleton in three cases: an image put into FileCache's main cache
 * beforehand, a MockWebServer URL that two listeners request back to back, and an empty URL.
 * Recorder keeps each bitmap or error code under its own lock, since callbacks may arrive on
 * threads other than the test's. awaitResults drains the main looper until every recorder holds
 * something, then waits a little longer so that any extra callback would be counted.
 */
package com.vivo.mobilead.util.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.media.imageloader.listener.ImageLoadListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * An image in the main cache is delivered from it; an uncached one is fetched once for all its
 * listeners, each told once (the fetch's hidden GET name makes that a failure).
 */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Bitmaps and Integer error codes share one list, so a check can cover both what arrived and
     * how many callbacks came.
     */
    private static class Recorder implements ImageLoadListener {
        final List<Object> results = new ArrayList<Object>();

        @Override
        public synchronized void onBitmapLoaded(String url, Bitmap bitmap) {
            results.add(bitmap);
        }

        @Override
        public synchronized void onLoadFailed(VivoAdError error) {
            results.add(error.getCode());
        }

        synchronized int size() {
            return results.size();
        }
    }

    /**
     * Runs up to 300 rounds of 20 ms, about 6 s, until every recorder holds a result. It then
     * sleeps 100 ms and drains again, so a late duplicate callback would raise size() and fail the
     * once-only checks.
     */
    private static void awaitResults(Recorder... recorders) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean all = true;
            for (Recorder r : recorders) {
                // &= leaves all true only if each recorder has at least one result; with no
                // recorders passed it is true at once.
                all &= r.size() > 0;
            }
            if (all) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            Thread.sleep(20);
        }
    }

    @Test
    public void cachedImageComesFromTheCache() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 5x5 PNG, so the width checked below shows the delivered bitmap is this cached one.
        Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String url = "https://img.example.invalid/icon.png";
        FileCache.getInstance().putMain(url, new ByteArrayInputStream(png.toByteArray()));
        Recorder recorder = new Recorder();

        ImageLoader.getInstance().load(url, recorder);
        awaitResults(recorder);

        assertEquals(1, recorder.size());
        assertEquals(5, ((Bitmap) recorder.results.get(0)).getWidth());
    }

    @Test
    public void uncachedImageTellsEachListenerOnce() throws Exception {
        server.enqueue(new MockResponse().setBody("png"));
        String url = server.url("/banner.png").toString();
        Recorder first = new Recorder();
        Recorder second = new Recorder();

        // Both loads are issued before any result arrives, which is the case where one fetch must
        // serve several listeners.
        ImageLoader.getInstance().load(url, first);
        ImageLoader.getInstance().load(url, second);
        awaitResults(first, second);

        assertEquals(1, first.size());
        assertEquals(1, second.size());
        // 40214 is the code the fetch failure reports. The server's request count of 0 shows the
        // request never reached it.
        assertEquals(40214, first.results.get(0));
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void emptyUrlFailsAtOnce() throws Exception {
        Recorder recorder = new Recorder();

        ImageLoader.getInstance().load("", recorder);
        // A single drain with no waiting is enough for 40219 to appear, so the empty URL is
        // rejected without going to another thread.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(recorder.results.contains(40219));
    }
}
