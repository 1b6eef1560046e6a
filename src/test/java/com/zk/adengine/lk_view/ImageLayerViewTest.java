/*
 * Tests ImageLayerView with its AdVideoView child, driving playback by hand. Each test builds an
 * AdContextInfo rooted in a TemporaryFolder, whose StatsReporter appends one line per report to
 * stats, and passes one Video tag from videoTag to parseContent. Playback starts only after
 * startContent, a SurfaceTexture handed to the child and an idle of the main looper.
 * ShadowMediaPlayer plays a clip registered as 60000 ms long, and its info and error listeners are
 * fired directly to simulate the first frame and a failure.
 */
package com.zk.adengine.lk_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.Xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.xmlpull.v1.XmlPullParser;

/** A video layer read from XML plays on its surface, shows its default bitmap until the first frame, keeps its progress. */
@RunWith(RobolectricTestRunner.class)
public class ImageLayerViewTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Keeps reports in arrival order. The first test reads the first entry (the playing report)
     * and the last one (the stop report).
     */
    private final List<String> stats = new ArrayList<>();

    private AdContextInfo context(Activity activity) {
        AdContextInfo info = new AdContextInfo(activity);
        // basePath and baseUrl both point at the temporary folder with a trailing slash, so the
        // relative src and defaultBitmap names resolve to files written there.
        info.basePath = folder.getRoot().getPath() + "/";
        info.baseUrl = folder.getRoot().getPath() + "/";
        info.statsReporter = new AdContextInfo.StatsReporter() {
            @Override
            public void reportPlaying(String scene, int sceneType, int duration, Map extras) {
                // Produces e.g. "playing intro 60000 {k=v}": the scene attribute, the registered
                // duration and the map parsed from the extend JSON.
                stats.add("playing " + scene + " " + duration + " " + extras);
            }

            @Override
            public void reportPosition(String scene, int sceneType, int position, int duration, Map extras) {
                stats.add("position " + scene);
            }

            @Override
            public void reportStop(String scene, int sceneType, int position, int duration, Map extras) {
                // Includes the position, but the test checks only the "stop intro" prefix.
                stats.add("stop " + scene + " " + position);
            }

            @Override
            public void reportEnd(String scene, int sceneType, int position, int duration, Map extras) {
                stats.add("end " + scene);
            }
        };
        return info;
    }

    /**
     * Wraps the attributes in a self-closing Video element and advances once, so the parser is
     * handed over positioned on its START_TAG.
     */
    private static XmlPullParser videoTag(String attributes) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader("<Video " + attributes + "/>"));
        parser.next();
        return parser;
    }

    @Test
    public void playsFromXmlWithoutFlashAndKeepsProgress() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap poster = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Writes the poster under the name that the defaultBitmap attribute gives.
        try (FileOutputStream out = new FileOutputStream(new File(folder.getRoot(), "poster.png"))) {
            poster.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String clip = folder.getRoot().getPath() + "/clip.mp4";
        // The shadow player treats this path as a 60000 ms clip with no preparation delay. That
        // duration is what reportPlaying receives and what progress is measured against.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(60000, 0));

        // Child 0 is the AdVideoView that the layer's constructor adds.
        ImageLayerView layer = new ImageLayerView(context(activity));
        AdVideoView video = (AdVideoView) layer.getChildAt(0);
        assertTrue(layer.parseContent(videoTag("name=\"clip\" src=\"clip.mp4\" x=\"10\" y=\"20\" w=\"300\" h=\"200\" "
                + "defaultBitmap=\"poster.png\" scene=\"intro\" report=\"1\" extend='{\"k\":\"v\"}' sound=\"0.5\""), null));
        assertEquals(10f, layer.getTranslationX(), 0f);
        assertEquals(20f, layer.getTranslationY(), 0f);
        assertEquals(300f, layer.getContentWidth(), 0f);
        assertEquals(200f, layer.getContentHeight(), 0f);

        // Before the first frame the default bitmap is drawn.
        layer.measure(0, 0);
        // Lays out to the tag's 300 by 200 so dispatchDraw has bounds to draw the default bitmap
        // into.
        layer.layout(0, 0, 300, 200);
        layer.dispatchDraw(new Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)));
        assertNotNull(ImageLayerView.getCachedBitmap(layer));

        layer.startContent();
        // The surface arrives after startContent, and playback needs both.
        video.onSurfaceTextureAvailable(new SurfaceTexture(0), 300, 200);
        // Runs the posted callbacks that prepare and start the player.
        ShadowLooper.idleMainLooper();
        MediaPlayer player = layer.getMediaPlayer();
        assertNotNull(player);
        assertTrue(player.isPlaying());
        assertEquals("playing intro 60000 {k=v}", stats.get(0));

        // First frame rendered: the default bitmap is dropped.
        ShadowMediaPlayer shadowPlayer = Shadow.extract(player);
        // What 3 is: MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, the first-frame signal after
        // which the cached default bitmap is expected to be gone.
        shadowPlayer.invokeInfoListener(3, 0);
        assertNull(ImageLayerView.getCachedBitmap(layer));

        // Advancing the looper by 15000 ms moves the shadow player to 15000 of 60000 ms, so after
        // stopping, the progress is 15000 / 60000 = 0.25.
        ShadowLooper.idleMainLooper(15000, java.util.concurrent.TimeUnit.MILLISECONDS);
        layer.stopContent();
        assertFalse(player.isPlaying());
        assertEquals(0.25f, layer.getContentProgress(), 0.01f);
        assertTrue(stats.get(stats.size() - 1).startsWith("stop intro"));

        // A playback error drops the player; shown again, the layer plays on a new one.
        shadowPlayer.invokeErrorListener(1, 0);
        layer.startContent();
        ShadowLooper.idleMainLooper();
        assertNotNull(layer.getMediaPlayer());
        assertTrue(layer.getMediaPlayer() != player && layer.getMediaPlayer().isPlaying());

        // Released while still attached, the layer is drawn again without its video.
        layer.releaseContent();
        // There is no assertion here: the draw after releaseContent only has to complete without
        // throwing.
        layer.dispatchDraw(new Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void missingSourceStaysEmptyAndPlaysNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageLayerView layer = new ImageLayerView(context(activity));
        AdVideoView video = (AdVideoView) layer.getChildAt(0);
        // Without a src attribute the child's sourceUrl becomes the empty string rather than null.
        layer.parseContent(videoTag("name=\"clip\" w=\"100\" h=\"100\""), null);
        assertEquals("", video.sourceUrl);

        layer.startContent();
        video.onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 100);
        ShadowLooper.idleMainLooper();
        // With an empty source no player is ever prepared, even with a surface and an idle looper.
        assertFalse(video.prepared);
    }
}
