/*
 * Tests ImageSpriteView compositing with real pixel reads, which need native graphics mode. A 4x4
 * blue PNG is written to a temporary folder, and a 40x40 red bitmap becomes the content of an
 * OverlayHostView. A sprite inflated from a Sprite tag is drawn over that host by drawFrame into
 * its canvas bitmap, and chosen pixels are sampled to find where blue landed.
 */
package com.zk.adengine.lk_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.xmlpull.v1.XmlPullParser;

/** A sprite read from XML is drawn moved (and absolute sprites against the host's translation) over the host content. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageSpriteViewTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Leaves the parser on the START_TAG of the single element, as inflateAttributes receives it.
     */
    private static XmlPullParser tag(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        parser.next();
        return parser;
    }

    private AdContextInfo contextWithDot() throws Exception {
        Bitmap dot = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        dot.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(new File(folder.getRoot(), "dot.png"))) {
            dot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Only basePath is set, so the src name resolves inside the temporary folder.
        AdContextInfo info = new AdContextInfo(RuntimeEnvironment.getApplication());
        info.basePath = folder.getRoot().getPath() + "/";
        return info;
    }

    private static OverlayHostView redHost(AdContextInfo info) {
        Bitmap content = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        content.eraseColor(Color.RED);
        return new OverlayHostView(info, content);
    }

    @Test
    public void composesHostAndMovedOverlayEachFrame() throws Exception {
        AdContextInfo info = contextWithDot();
        OverlayHostView host = redHost(info);
        ImageSpriteView sprite = new ImageSpriteView(info, host);
        // src_over puts the opaque blue dot over the red host content.
        assertTrue(sprite.inflateAttributes(tag("<Sprite src=\"dot.png\" x=\"10\" y=\"20\" xfermode=\"src_over\"/>"), null));

        sprite.drawFrame();
        Bitmap frame = sprite.getCanvasBitmap();
        assertEquals(Color.RED, frame.getPixel(0, 0));
        // The dot covers x 10 to 13 and y 20 to 23, so (11,21) is blue and (15,25), just past it,
        // stays red.
        assertEquals(Color.BLUE, frame.getPixel(11, 21));
        assertEquals(Color.RED, frame.getPixel(15, 25));

        // The next frame starts clean: the moved sprite leaves no trace at its old place.
        sprite.setProperty("x", 30);
        // With x at 30 the dot covers x 30 to 33. (11,21) turning red again shows the frame was
        // rebuilt from the host content rather than drawn over the last one.
        sprite.drawFrame();
        assertSame(frame, sprite.getCanvasBitmap());
        assertEquals(Color.RED, frame.getPixel(11, 21));
        assertEquals(Color.BLUE, frame.getPixel(31, 21));
    }

    @Test
    public void absoluteSpriteIsPlacedAgainstTheHostTranslation() throws Exception {
        AdContextInfo info = contextWithDot();
        OverlayHostView host = redHost(info);
        // The sprite is expected to subtract this 5 from its x when placed absolutely.
        host.setTranslationX(5);
        ImageSpriteView sprite = new ImageSpriteView(info, host);
        sprite.inflateAttributes(tag("<Sprite src=\"dot.png\" x=\"10\" y=\"0\" align=\"absolute\"/>"), null);
        // The align value "absolute" is read as mode 1.
        assertEquals(1, sprite.getAlignMode());

        sprite.drawFrame();
        // Absolute x 10 minus host translation 5 puts the dot at x 5 to 8, so (6,1) is blue and
        // (10,1) is red.
        assertEquals(Color.BLUE, sprite.getCanvasBitmap().getPixel(6, 1));
        assertEquals(Color.RED, sprite.getCanvasBitmap().getPixel(10, 1));
    }

    @Test
    public void missingImageFailsInflation() throws Exception {
        AdContextInfo info = contextWithDot();
        ImageSpriteView sprite = new ImageSpriteView(info, redHost(info));
        // Inflation returns false when the src file does not exist in basePath.
        assertFalse(sprite.inflateAttributes(tag("<Sprite src=\"none.png\"/>"), null));
    }
}
