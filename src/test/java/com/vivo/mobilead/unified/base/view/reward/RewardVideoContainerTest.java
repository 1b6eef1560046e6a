/*
 * Tests RewardVideoContainer end to end under Robolectric: it plays the ad's video from a
 * hand-built virtual view template and grants the reward once. It reports a click once, shows an
 * end card for app ads and closes the activity. The ShadowMediaPlayer is primed with the clip, the
 * main looper is advanced by fixed amounts of time, and listener callbacks are recorded as words
 * in events. Reports go to ReportServer from the screen's own timer thread, so they are read back
 * by polling. The template, the provider and the tap helper feed the screen the same objects the
 * tests later inspect.
 */
package com.vivo.mobilead.unified.base.view.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import app.crypto.StringDecoderB;
import crypto.StringDecoder;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.Container;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.model.AdViewProvider;
import com.vivo.mobilead.unified.ReportServer;
import com.vivo.mobilead.unified.base.render.view.EndCardWebComponent;
import com.vivo.mobilead.unified.base.render.view.VideoView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The reward screen plays the ad's video from its template, grants the reward once, reports
 * the click once, shows the end card for an app ad (whose close reaches the screen), and finishes
 * the activity on close.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoContainerTest {
    /**
     * setUp registers this URL with the media player shadow, so the clip can be prepared.
     */
    private static final String VIDEO = "https://ads.example/clip.mp4";
    @Rule
    public final ReportServer server = new ReportServer();
    private final List<String> events = new ArrayList<>();
    private final UnifiedVivoRewardVideoAdListener listener = new UnifiedVivoRewardVideoAdListener() {
        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onAdClick() {
            events.add("click");
        }

        @Override
        public void onRewardVerify() {
            events.add("reward");
        }

        @Override
        public void onAdClose() {
            events.add("close");
        }
    };

    @Before
    public void setUp() {
        // A 30000 ms clip with no preparation delay, long enough for the 12 and 17 second advances
        // used below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(30000, 0));
    }

    private static AdModel ad(boolean appAd) throws Exception {
        return new AdModel(adJson(appAd));
    }

    /**
     * The tests advance 12 seconds, past the 10 given under rewardSeconds, before they expect the
     * reward.
     */
    private static JSONObject adJson(boolean appAd) throws Exception {
        JSONObject json = new JSONObject().put("adId", "rv1").put("requestId", "rq1").put("adType", 9).put("title", "Race on")
                .put("material", new JSONObject().put("videoUrl", VIDEO).put("videoId", "v1"))
                .put("config", new JSONObject().put("rewardSeconds", 10).put("completePercent", 80).put("checkInterval", 5));
        // Only app ads get appInfo; the end card test uses an app ad.
        if (appAd) {
            json.put("appInfo", new JSONObject().put("name", "Racer").put("packageName", "com.example.racer"));
        }
        return json;
    }

    /**
     * A small template: the video, a clickable view, an end card and its close button, each named
     * or given an action from a decoded key, so the tests can tap them and read their state.
     */
    private static final class Template {
        final VafContext context;
        final Layout root;
        final VideoView video;
        final ViewBase clickable;
        final NativeText endCardClose;
        final ViewBase endCard;

        Template(Activity activity) {
            context = new VafContext(activity);
            root = new Layout(context);
            video = new VideoView(context);
            video.setName(StringDecoderB.decryptString(new byte[]{}, 200));
            root.addView(video);
            clickable = new ViewBase(context);
            clickable.setAction(StringDecoderB.decryptString(new byte[]{}, 5), null);
            root.addView(clickable);
            endCard = new Layout(context);
            endCard.setName(StringDecoder.decryptString(new byte[]{}, 123));
            root.addView(endCard);
            endCardClose = new NativeText(context);
            endCardClose.setName(StringDecoderB.decryptString(new byte[]{}, 129));
            // Made clickable, so native touch events on its view produce a click.
            endCardClose.setClickable(true);
            root.addView(endCardClose);
        }
    }

    private RewardVideoContainer show(Activity activity, Template template, AdModel ad) {
        // The provider hands the screen this fixed context and container; release() does nothing.
        final Container container = new Container(activity, template.root);
        final VafContext vafContext = template.context;
        RewardVideoContainer screen = new RewardVideoContainer(activity, new AdViewProvider() {
            @Override
            public VafContext getVafContext() {
                return vafContext;
            }

            @Override
            public View getView() {
                return container;
            }

            @Override
            public void release() {
            }
        }, 9);
        // Set before bindAd, so the show callback fired during binding is recorded.
        screen.setRewardVideoAdListener(listener);
        activity.setContentView(screen);
        screen.bindAd(ad, null, "src", 1, 1, false);
        // Idled so the playback work posted by bindAd runs before the test goes on.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    private static EventData tap(Template template, ViewBase view) {
        // Each tap carries raw (40,60) and local (4,6) coordinates, with a new Container and a
        // plain View.
        EventData data = new EventData();
        data.mVB = view;
        data.mContainer = new Container(template.context.getContext(), template.root);
        data.mView = new View(template.context.getContext());
        data.rawX = 40;
        data.rawY = 60;
        data.x = 4;
        data.y = 6;
        return data;
    }

    // The screen's show report goes out from its own timer thread once playback has progressed.
    private List<String> reportsUntilShown() throws Exception {
        List<String> events = new ArrayList<>();
        RecordedRequest request;
        // Stops once show:1 has been seen, or after five seconds without a request.
        while (!events.contains("show:1") && (request = server.takeRequest(5, TimeUnit.SECONDS)) != null) {
            events.add(request.getRequestUrl().queryParameter("event") + ":" + request.getRequestUrl().queryParameter("type"));
        }
        return events;
    }

    private List<String> reports() throws Exception {
        List<String> events = new ArrayList<>();
        RecordedRequest request;
        // Drains until 300 ms pass with no new request.
        while ((request = server.takeRequest(300, TimeUnit.MILLISECONDS)) != null) {
            events.add(request.getRequestUrl().queryParameter("event") + ":" + request.getRequestUrl().queryParameter("type"));
        }
        return events;
    }

    @Test
    public void playsRewardsOnceReportsTheClickAndFinishesOnClose() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Template template = new Template(activity);
        RewardVideoContainer screen = show(activity, template, ad(false));
        assertEquals("[show]", events.toString());

        // After 12 seconds the reward has fired; the next 5 seconds add nothing, so it is granted
        // once.
        ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS);
        assertEquals("[show, reward]", events.toString());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("[show, reward]", events.toString());

        // process() returns true for the clickable's action and fires the click callback.
        assertTrue(screen.process(tap(template, template.clickable)));
        assertEquals("[show, reward, click]", events.toString());
        List<String> reports = reportsUntilShown();
        reports.addAll(reports());
        // The polls run until both loops are quiet; exactly one click report without a type and
        // one track:click must be among them.
        assertEquals(reports.toString(), 1, java.util.Collections.frequency(reports, "click:null"));
        assertTrue(reports.toString(), reports.contains("track:click"));

        // The action is switched to key 142, so the next tap closes the screen and finishes the
        // activity.
        template.clickable.setAction(StringDecoder.decryptString(new byte[]{}, 142), null);
        screen.process(tap(template, template.clickable));
        assertEquals("[show, reward, click, close]", events.toString());
        assertTrue(activity.isFinishing());
        assertTrue(reports.contains("show:1"));
    }

    @Test
    public void anAdWhoseConfigGivesNoStallCheckIntervalStillPlaysToItsReward() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject json = adJson(false);
        // Without checkInterval the ad still reaches its reward at 12 seconds.
        json.getJSONObject("config").remove("checkInterval");
        show(activity, new Template(activity), new AdModel(json));

        ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS);
        assertEquals("[show, reward]", events.toString());
    }

    @Test
    public void theWebEndCardMutesItsPageWithoutTurningAutoPlayOff() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Template template = new Template(activity);
        EndCardWebComponent web = new EndCardWebComponent(template.context);
        // The web end card is named from key 27 and added to the template before the screen is
        // shown.
        web.setName(StringDecoderB.decryptString(new byte[]{}, 27));
        template.root.addView(web);
        RewardVideoContainer screen = show(activity, template, ad(true));
        screen.interactionPanel.setAutoPlay(true);

        // Pausing injects script that mutes the page, while the setting for media playback without
        // a user gesture stays false.
        screen.onPause();
        WebView page = (WebView) web.getNativeView();
        assertFalse(page.getSettings().getMediaPlaybackRequiresUserGesture());
        assertTrue(shadowOf(page).getLastEvaluatedJavascript(), shadowOf(page).getLastEvaluatedJavascript().contains("muted=true"));
    }

    @Test
    public void appAdClickShowsTheEndCardWhoseCloseReachesTheScreen() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Template template = new Template(activity);
        RewardVideoContainer screen = show(activity, template, ad(true));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Before the click the end card's visibility value is 0; after the click it is 1.
        assertEquals(0, template.endCard.getVisibility());

        screen.process(tap(template, template.clickable));
        assertEquals(1, template.endCard.getVisibility());

        long now = SystemClock.uptimeMillis();
        View close = template.endCardClose.getNativeView();
        // A native down and up at (1,1) on the close view, not an EventData tap.
        close.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        close.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // The screen asks before leaving: a tip, not a close.
        assertEquals(StringDecoderB.decryptString(new byte[]{}, 254), ShadowToast.getTextOfLatestToast());
        // The close shows a tip and leaves the activity running, and the show report still goes
        // out.
        assertFalse(activity.isFinishing());
        assertTrue(reportsUntilShown().contains("show:1"));
    }
}
