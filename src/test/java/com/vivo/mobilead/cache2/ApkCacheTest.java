/*
 * Checks how the cache keeps a downloaded APK. Two 40 KB files are written where the download step
 * and the cache expect them. cacheFile then moves the APK under a second folder named from the
 * URL. checkCache must accept a size within 10 KB of the cached one and reject a far size or
 * another URL. Caching with no file or a zero size must fail.
 */
package com.vivo.mobilead.cache2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vivo.mobilead.download.DownloadUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import app.crypto.StringDecoderB;

/** A downloaded APK is kept under its URL and found again by URL and size (KB, ±10). */
@RunWith(RobolectricTestRunner.class)
public class ApkCacheTest {

    /**
     * Writes kb times 1024 zero bytes. For 40 that is 40960 bytes, which the cache should see as
     * 40 KB.
     */
    private static void writeKb(String path, int kb) throws Exception {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(new byte[kb * 1024]);
        }
    }

    @Test
    public void cachedApkIsFoundByUrlAndSize() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = "https://cdn.example.invalid/game.apk";
        // where the download manager leaves the APK, and where the cache moves it (hidden folder names)
        writeKb(app.getCacheDir() + StringDecoderB.decode(new byte[]{}, 136) + DownloadUtils.encodeName(url), 40);
        // A second copy sits at the path DownloadUtils reports for this URL.
        writeKb(DownloadUtils.getFilePath(app, url), 40);
        CacheManager cache = CacheManager.getInstance();

        // The size is given in KB and matches the files written above.
        assertTrue(cache.cacheFile(app, url, 40));
        // After caching, the file exists under the second folder token with the URL's encoded
        // name.
        assertTrue(new File(app.getCacheDir() + StringDecoderB.decode(new byte[]{}, 29) + DownloadUtils.encodeName(url)).exists());
        // 45 KB is 5 away from the cached 40 KB, inside the tolerance of 10.
        assertTrue(cache.checkCache(app, url, 45));
        // 80 KB is 40 away, so the size check fails even though the URL matches.
        assertFalse(cache.checkCache(app, url, 80));
        // A different URL has no encoded file, so the lookup fails whatever the size.
        assertFalse(cache.checkCache(app, "https://cdn.example.invalid/other.apk", 40));
    }

    @Test
    public void cachingNeedsTheDownloadedFile() {
        Application app = RuntimeEnvironment.getApplication();

        // No file was written for this URL, so there is nothing to move.
        assertFalse(CacheManager.getInstance().cacheFile(app, "https://cdn.example.invalid/missing.apk", 40));
        // A zero size fails as well.
        assertFalse(CacheManager.getInstance().cacheFile(app, "https://cdn.example.invalid/empty.apk", 0));
    }
}
