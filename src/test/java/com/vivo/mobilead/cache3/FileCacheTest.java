/*
 * Exercises the image file cache and its underlying disk cache. An image put into the main cache
 * must survive a later init. It must then be readable as bytes, as a bitmap and as a size. The
 * disk cache, opened with a 100-byte limit in these tests, must evict the least recently used
 * entry once entries pass that limit, counting each committed value at its full length. A
 * well-formed bundle archive must still make unzip return false.
 */
package com.vivo.mobilead.cache3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The disk caches the app start opens keep entries across a reopen and trim least-recently-used. */
@RunWith(RobolectricTestRunner.class)
public class FileCacheTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A real 4 by 3 PNG gives the decoding and size checks true dimensions to compare against.
     */
    private static byte[] png() {
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void imageInTheMainCacheSurvivesReopening() {
        FileCache cache = FileCache.getInstance();
        String url = "https://img.example.invalid/a.png";
        byte[] image = png();

        // The entry is written before init runs, so the checks below show that init keeps existing
        // entries.
        assertTrue(cache.putMain(url, new ByteArrayInputStream(image)));
        cache.init(RuntimeEnvironment.getApplication());

        assertTrue(cache.hasMain(url));
        assertFalse(cache.hasSecondary(url));
        assertArrayEquals(image, cache.readBytes(url));
        // Width 4 comes from decoding the stored PNG, not from any stored metadata.
        assertEquals(4, cache.getBitmap(url).getWidth());
        // The image is 4 wide and 3 high, so index 1 of the size array holds the height.
        assertEquals(3, cache.getImageSize(url)[1]);
    }

    /**
     * The timeout fails the test if reading a zero-length entry never returns.
     */
    @Test(timeout = 5000)
    public void emptyEntryReadsAsNoBytes() {
        String url = "https://img.example.invalid/empty";
        FileCache.getInstance().putMain(url, new ByteArrayInputStream(new byte[0]));

        assertEquals(0, FileCache.getInstance().readBytes(url).length);
    }

    @Test
    public void diskCacheDropsTheLeastRecentlyUsedEntryOverItsCap() throws Exception {
        // Each test opens the cache with 100 as its limit. Three 40-byte entries make 120 bytes,
        // so one of them must go.
        DiskCache cache = DiskCache.open(folder.getRoot(), 1, 1, 100);
        put(cache, "a");
        // The pauses keep the access times of the entries apart, so recency order is unambiguous.
        Thread.sleep(20);
        put(cache, "b");
        Thread.sleep(20);
        // Reading "a" and closing the snapshot marks it as recently used, which leaves "b" as the
        // least recent.
        DiskCache.closeSnapshot(cache.get("a"));
        Thread.sleep(20);
        // Adding "c" pushes the total to 120 bytes, over 100, so "b" is the one evicted.
        put(cache, "c");

        assertNotNull(cache.get("a"));
        assertNull(cache.get("b"));
        assertNotNull(cache.get("c"));
    }

    @Test
    public void writtenEntryHasItsFullSizeWhenCommitted() throws Exception {
        DiskCache disk = DiskCache.open(folder.getRoot(), 1, 1, 100);
        FileCache cache = FileCache.getInstance();
        // Each value is 60 bytes, so two reach 120. Eviction of "a" only happens if each value is
        // counted at its full size when committed.
        assertTrue(cache.writeStream(disk, "a", new ByteArrayInputStream(new byte[60])));
        Thread.sleep(20);
        assertTrue(cache.writeStream(disk, "b", new ByteArrayInputStream(new byte[60])));

        // writeStream stores entries under hashKey of the given key, so lookups must hash the key
        // the same way.
        assertNull(disk.get(cache.hashKey("a")));
        assertNotNull(disk.get(cache.hashKey("b")));
    }

    /**
     * Try-with-resources closes the stream, so all 40 bytes are written before commit is called.
     */
    private static void put(DiskCache cache, String key) throws Exception {
        DiskCache.Editor editor = cache.edit(key);
        try (OutputStream out = editor.newOutputStream(0)) {
            out.write(new byte[40]);
        }
        editor.commit();
    }

    @Test
    public void bundleUnzipStopsAtTheHiddenCharsetName() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("index.html"));
            out.write("<html/>".getBytes("UTF-8"));
        }
        File target = new File(folder.getRoot(), "bundle");

        // The archive holds one valid entry, yet unzip reports failure.
        assertFalse(FileUtils.unzip(target.getPath(), new ByteArrayInputStream(zip.toByteArray())));
    }
}
