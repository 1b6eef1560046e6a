/*
 * Tests ImageUtil's decode scaling and its file-type sniffing, using files written to the app temp
 * dir. The decode test writes a 400x200 PNG and expects it scaled to the view's 100px layout width
 * with the aspect kept. The sniffing tests feed short byte headers to isAvif and isGif, including
 * near misses, a truncated header and a missing file.
 */
package ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An ad image from the cache dir, decoded to the size its view asks for; file types by header. */
@RunWith(RobolectricTestRunner.class)
public class ImageUtilTest {

    private static File write(String name, byte[] bytes) throws Exception {
        File file = new File(CacheFiles.getAppTempDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /**
     * ISO_8859_1 maps each char below 256 to one byte, so the NULs and letters become the exact
     * header bytes.
     */
    private static byte[] header(String text) {
        return text.getBytes(StandardCharsets.ISO_8859_1);
    }

    @Test
    public void decodesToTheWidthOfTheViewKeepingTheAspect() throws Exception {
        File png = new File(CacheFiles.getAppTempDir(), "ad.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // Only the width is fixed. A 400x200 image at width 100 gets height 100 * 200 / 400 = 50.
        view.setLayoutParams(new ViewGroup.LayoutParams(100, ViewGroup.LayoutParams.WRAP_CONTENT));

        Bitmap bitmap = ImageUtil.decodeImage(png, view);

        assertEquals(100, bitmap.getWidth());
        assertEquals(50, bitmap.getHeight());
    }

    @Test
    public void tellsAvifAndGifByTheirHeaders() throws Exception {
        // Four size bytes are followed by "ftyp" and a four-letter brand; the brands avif and avis
        // are accepted.
        assertTrue(ImageUtil.isAvif(write("a.avif", header("\0\0\0\u0020ftypavif\0\0\0\0"))));
        assertTrue(ImageUtil.isAvif(write("s.avif", header("\0\0\0\u0020ftypavis\0\0\0\0"))));
        // both brand letters must match, not either
        assertFalse(ImageUtil.isAvif(write("m.avif", header("\0\0\0\u0020ftypmvif\0\0\0\0"))));
        assertFalse(ImageUtil.isAvif(write("b.avif", header("\0\0\0\u0020ftypabif\0\0\0\0"))));
        // A header that ends right after "ftyp" is rejected.
        assertFalse(ImageUtil.isAvif(write("short", header("\0\0\0\u0020ftyp"))));
        assertTrue(ImageUtil.isGif(write("a.gif", header("GIF89a\0\0"))));
        assertTrue(ImageUtil.isGif(write("b.gif", header("GIF87a\0\0"))));
        // Only the GIF87a and GIF89a headers count.
        assertFalse(ImageUtil.isGif(write("c.gif", header("GIF88a\0\0"))));
        // A file that does not exist gives false rather than an exception.
        assertFalse(ImageUtil.isGif(new File(CacheFiles.getAppTempDir(), "missing")));
    }

    @Test
    public void sampleSizeKeepsTheImageAtLeastAsLargeAsAsked() {
        // A 100x100 image asked for 200x200 keeps sample size 1; an 800x400 image asked for
        // 200x200 gets 4.
        assertEquals(1, ImageUtil.computeSampleSize(100, 100, 200, 200));
        assertEquals(4, ImageUtil.computeSampleSize(800, 400, 200, 200));
    }
}
