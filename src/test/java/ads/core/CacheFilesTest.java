/*
 * Exercises CacheFiles on real files under Robolectric's app cache dir. It covers writes that
 * replace the whole file, hashed cache names that are found only when a companion meta file
 * exists, and removal of a meta file whose data is gone. It also covers copy, move and zip checks.
 * HashUtil is tested for the case where no digest is made: names come back unhashed and file
 * hashes come back empty.
 */
package ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Files in the app's cache dirs, written whole, found by hashed name with a meta file. */
@RunWith(RobolectricTestRunner.class)
public class CacheFilesTest {

    @Test
    public void writesReadsAndFindsCachedFilesUnderTheAppCacheDir() throws Exception {
        File cacheDir = RuntimeEnvironment.getApplication().getCacheDir();
        File temp = CacheFiles.getAppTempDir();
        // The temp dir sits directly inside the app cache dir.
        assertEquals(cacheDir, temp.getParentFile());
        File file = new File(temp, "data.json");
        CacheFiles.writeString(file, "{\"a\":1}");
        // The second write replaces the first rather than appending. The count below checks that
        // exactly one file starting with data.json is left, so no side file remains.
        CacheFiles.writeString(file, "{\"a\":2}");
        assertEquals("{\"a\":2}", CacheFiles.readString(file));
        assertEquals(1, temp.list((dir, n) -> n.startsWith("data.json")).length);

        String url = "creative-42";
        File dir = CacheFiles.getCacheSubDir();
        String name = CacheFiles.getHashName(url);
        File cached = new File(dir, name);
        assertTrue(CacheFiles.saveString(cached, "bytes"));
        // The data file alone is not enough: findCachedFile returns null until the meta file
        // exists.
        assertNull(CacheFiles.findCachedFile(url));
        // The meta file's name is the hashed name plus a suffix decoded from StringDecoderB.
        File meta = new File(dir, name + app.crypto.StringDecoderB.decryptString(new byte[0], 164));
        assertTrue(CacheFiles.saveString(meta, "meta"));
        assertEquals(cached, CacheFiles.findCachedFile(url));
        // a meta file without its data is dropped
        assertTrue(cached.delete());
        assertNull(CacheFiles.findCachedFile(url));
        assertFalse(meta.exists());
    }

    @Test
    public void hashesFallBackWhenTheDigestIsUnknown() throws Exception {
        // the digest's name is hidden, so no digest is made: the name stays the key, a file has no hash
        assertEquals("creative-42", HashUtil.hashString("creative-42"));
        File file = new File(CacheFiles.getAppTempDir(), "x");
        CacheFiles.writeString(file, "x");
        // Without a digest, hashing a file yields an empty string.
        assertEquals("", HashUtil.hashFile(file));
    }

    @Test
    public void movesFilesAndTellsZipsApart() throws Exception {
        File temp = CacheFiles.getAppTempDir();
        File from = new File(temp, "from");
        File to = new File(temp, "sub/to");
        CacheFiles.writeString(from, "payload");
        // Plain text is not reported as a valid zip.
        assertFalse(CacheFiles.isZipValid(from));
        // The target's parent "sub" does not exist yet, so the copy creates it.
        assertTrue(CacheFiles.copyStreamToFile(new java.io.FileInputStream(from), to));
        assertEquals("payload", CacheFiles.readString(to));
        assertTrue(CacheFiles.moveFile(from, new File(temp, "moved")));
        assertFalse(from.exists());
    }
}
