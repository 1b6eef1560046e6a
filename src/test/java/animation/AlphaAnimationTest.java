/*
 * Drives AlphaAnimation from parsed XML keyframes, using a layer whose setAlpha records the last
 * value and advancing time with ShadowSystemClock. Parsing fills the keyframes and the duration,
 * start applies the first keyframe, and update interpolates by elapsed time. After pause, update
 * leaves the alpha unchanged. A document without its closing tag makes parse return false, but the
 * keyframes read before the end stay.
 */
package animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Xml;

import callbacks.MediaControls;
import com.zk.adengine.lk_view.AdContextInfo;

import java.io.StringReader;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.xmlpull.v1.XmlPullParser;

/** Alpha keyframes read from XML drive the layer's alpha while the animation runs. */
@RunWith(RobolectricTestRunner.class)
public class AlphaAnimationTest {
    private final AdContextInfo context = new AdContextInfo(RuntimeEnvironment.getApplication());
    /**
     * Starts at -1 so any setAlpha call shows up in the assertions.
     */
    private float alpha = -1f;
    private final MediaControls layer = new MediaControls() {
        @Override
        public AdContextInfo getAdContext() {
            return context;
        }

        @Override
        public void setAlpha(float value) {
            alpha = value;
        }
    };

    private static XmlPullParser parserAt(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        // Advances to the first start tag, so parse begins positioned on the AlphaAnimation
        // element.
        parser.next();
        return parser;
    }

    @Test
    public void alphaFollowsTheKeyframesWhileRunning() throws Exception {
        AlphaAnimation animation = new AlphaAnimation(layer);
        assertTrue(animation.parse(parserAt("<AlphaAnimation><Alpha alpha=\"0.2\" time=\"0\"/>"
                + "<Alpha alpha=\"1\" time=\"1000\"/></AlphaAnimation>")));
        // The duration equals the last keyframe's time, 1000 ms.
        assertEquals(1000, animation.getDuration());

        animation.start();
        assertEquals(0.2f, alpha, 0.0001f);

        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        animation.update();
        // At 500 of 1000 ms the linear value is 0.2 + 0.5 * (1 - 0.2) = 0.6.
        assertEquals(0.6f, alpha, 0.0001f);

        animation.pause();
        ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        animation.update();
        // While paused, 200 ms pass and alpha stays at 0.6.
        assertEquals(0.6f, alpha, 0.0001f);
    }

    @Test
    public void parseFailsWithoutTheClosingTag() throws Exception {
        AlphaAnimation animation = new AlphaAnimation(layer);
        assertEquals(false, animation.parse(parserAt("<AlphaAnimation><Alpha alpha=\"0.5\" time=\"300\"/>")));
        // The one keyframe read before the input ran out is kept, with its alpha of 0.5.
        assertEquals(1, animation.keyframes.size());
        assertEquals(0.5f, animation.keyframes.get(0).transform.getValue(), 0f);
    }
}
