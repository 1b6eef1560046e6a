/*
 * Tests the VafUtils helpers: the express ratio under screen qualifiers set per test, sizes per ad
 * type, rect string parsing and dp conversion. It also tests the RoundCornerView layout. The ratio
 * tests read the screen from the Robolectric application, so each one sets its own qualifiers.
 */
package com.vivo.mobilead.unified.base.render.vaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import app.crypto.StringDecoder;
import app.crypto.StringDecoderB;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.render.view.RoundCornerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Express sizes per type, the express ratio (never above 1), rect strings, and the rounded view's text lines. */
@RunWith(RobolectricTestRunner.class)
public class VafUtilsTest {

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void expressRatioIsTheClampedWidthOverTheScreen() {
        // Default width 360dp on a 411dp screen.
        assertEquals(360f / 411f, VafUtils.getNativeExpressRatio(new AdParams("pos"), RuntimeEnvironment.getApplication(), 3), 0.01f);
        // Null params still give a ratio, and exactly 1, compared with zero tolerance.
        assertEquals(1f, VafUtils.getNativeExpressRatio(null, RuntimeEnvironment.getApplication(), 3), 0f);
    }

    @Test
    @Config(qualifiers = "w320dp-h640dp-mdpi")
    public void expressRatioNeverExceedsOneOnANarrowScreen() {
        // On the 320dp screen the result is clamped and compared exactly, so a value even slightly
        // below or above 1 would fail.
        float ratio = VafUtils.getNativeExpressRatio(new AdParams("pos"), RuntimeEnvironment.getApplication(), 7);
        assertEquals(1f, ratio, 0f);
        // Type 7 gives 131 by 292; type 99 still yields an array, whose second entry is 210.
        assertEquals(131, VafUtils.getSizeForType(7)[0]);
        assertEquals(292, VafUtils.getSizeForType(7)[1]);
        assertEquals(210, VafUtils.getSizeForType(99)[1]);
    }

    @Test
    public void rectStringsOutsideTheHiddenFormatGiveNoRect() {
        VafContext context = new VafContext(RuntimeEnvironment.getApplication());
        // Both a null string and a plain bracketed list come back as null rather than throwing.
        assertNull(VafUtils.parseRectParams(context, null));
        assertNull(VafUtils.parseRectParams(context, "[1,2,3,4]"));
        // Right brackets, but the hidden separators: the numbers do not parse.
        String rect = StringDecoder.decryptString(new byte[]{}, 87) + "1" + StringDecoder.decryptString(new byte[]{}, 240)
                + "2" + StringDecoder.decryptString(new byte[]{}, 240) + "3" + StringDecoder.decryptString(new byte[]{}, 240)
                + "4" + StringDecoderB.decryptString(new byte[]{}, 170);
        assertNull(VafUtils.parseRectParams(context, rect));
        // At this test's default density 7.5 comes back as 7, so the half is not rounded up.
        assertEquals(7, VafUtils.dpToPx(context, 7.5));
    }

    @Test
    public void roundedViewKeepsLinesWhenOnlyMaxLinesIsSet() {
        // The view needs a real activity context, so a fully set up activity is built.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoundCornerView view = new RoundCornerView(activity);
        // setMaxLines is forwarded to the text child at index 1; the min lines check below shows
        // it does not also fix the line count.
        view.setMaxLines(2);
        TextView text = (TextView) view.getChildAt(1);
        assertEquals(2, text.getMaxLines());
        assertTrue(text.getMinLines() != 2);
        // Index 0 holds the image, so the text is found at index 1.
        assertTrue(view.getChildAt(0) instanceof com.vivo.advv.vaf.virtualview.view.image.NativeImageImp);
    }
}
