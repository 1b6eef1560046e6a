/*
 * Builds a RewardVideoView for an ad whose per-ad services are registered under its key. One
 * service is a dynamic proxy of app.stats.StatsReporter that logs each called method name; the
 * other is an o0oooo_2 store that logs "store"; both go in the map handed to
 * app.core2.StatsReporter.INSTANCE. A fake oO0Oo_2 controller records requests, returns a given
 * view and logs close reasons. One test fires five video states and checks the stats calls and two
 * requests; the other closes a timed ad twice.
 */
package app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;
import android.view.View;

import com.qq.e.comm.plugin.download.oO0Oo_2;
import com.qq.e.comm.plugin.download.ooO0o0OO_2;
import com.qq.e.comm.plugin.fs.o0oooo_2;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.ad.AdVideoInfo;
import app.ad.TimedAdItem;
import app.base.ConnectionState;
import app.core2.StatsReporter;
import app.player.VideoStateListener;

import model.AdItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A reward video's playback states reach the ad's stats service in order; the controller gets its requests. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoViewTest {
    /**
     * The proxy, the store and the controller all log here, so their relative order is checked in
     * one list.
     */
    private final List<String> events = new ArrayList<>();
    private final List<ooO0o0OO_2> requests = new ArrayList<>();

    /** Registers the ad's per-ad services as the plugin host does. */
    private void registerServices(int key) {
        // The proxy answers each interface method by logging its name and returning null, so no
        // stats method has to be written out.
        app.stats.StatsReporter stats = (app.stats.StatsReporter) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{app.stats.StatsReporter.class}, (proxy, method, args) -> {
                    events.add(method.getName());
                    return null;
                });
        o0oooo_2 store = () -> events.add("store");
        HashMap<Class, SparseArray<Object>> services = new HashMap<>();
        services.put(app.stats.StatsReporter.class, new SparseArray<>());
        services.get(app.stats.StatsReporter.class).put(key, stats);
        services.put(o0oooo_2.class, new SparseArray<>());
        services.get(o0oooo_2.class).put(key, store);
        // Both services sit in SparseArrays under the ad's key, so only a view built for that key
        // finds them.
        StatsReporter.INSTANCE.register(() -> services);
    }

    private oO0Oo_2 controller(View adView) {
        // The ooooO0oo override records each request, oO0o0O returns adView, and o0ooOo0 logs its
        // argument as close:reason.
        return new oO0Oo_2() {
            @Override
            public void ooooO0oo(ooO0o0OO_2 request) {
                requests.add(request);
            }

            @Override
            public View oO0o0O() {
                return adView;
            }

            @Override
            public void o0ooOo0(String reason) {
                events.add("close:" + reason);
            }
        };
    }

    @Test
    public void playbackStatesReachTheStatsServiceInOrder() {
        AdItem ad = new AdItem();
        ad.key = 4101;
        ad.videoInfo = new AdVideoInfo();
        ad.videoInfo.maxDuration = 30;
        registerServices(ad.key);
        RewardVideoView view = new RewardVideoView(RuntimeEnvironment.getApplication(), ad, new ConnectionState());
        // Before a controller is set, getAdView is null; once one is set, it returns the
        // controller's view.
        assertNull(view.getAdView());
        View adView = new View(RuntimeEnvironment.getApplication());
        view.adController = controller(adView);
        // The video view is a lambda returning 15000, which shows up as elapsedMillis below.
        view.videoView = () -> 15000;

        VideoStateListener listener = view.videoListener;
        listener.onVideoReady();
        listener.onVideoStart();
        listener.onVideoPause();
        listener.onVideoResume();
        listener.onVideoComplete();

        // The store never logs here, so the list holds only the proxy's five calls, in listener
        // order.
        assertEquals(Arrays.asList("onReady", "onStart", "onPause", "onResume", "onComplete"), events);
        assertSame(adView, view.getAdView());
        assertEquals(30, view.maxDuration);
        assertEquals(15000, view.elapsedMillis);
        // A plain AdItem leaves timeoutMillis at -1, unlike the timed ad in the next test.
        assertEquals(-1, view.timeoutMillis);
        // Only two of the five states send a request: the first is ready and not completed, the
        // second is completed.
        assertEquals(2, requests.size());
        assertTrue(requests.get(0).ready);
        assertFalse(requests.get(0).completed);
        assertTrue(requests.get(1).completed);
    }

    @Test
    public void manualCloseFinishesOnceThenClosesTheView() {
        TimedAdItem ad = new TimedAdItem();
        ad.key = 4102;
        ad.timeLimited = true;
        ad.timeoutSeconds = 30;
        registerServices(ad.key);
        RewardVideoView view = new RewardVideoView(RuntimeEnvironment.getApplication(), ad, new ConnectionState());
        // timeoutSeconds 30 becomes 30 × 1000 = 30000 ms, and with timeLimited set, hasTimeout is
        // true.
        assertEquals(30000, view.timeoutMillis);
        assertTrue(view.hasTimeout);
        view.adController = controller(null);
        view.videoView = () -> 1000;

        // closeAd(false) is called twice. Each call reaches the controller's close method as
        // close:closeVideoAuto, but only one request, with finish and closeView set, goes out.
        view.closeAd(false);
        view.closeAd(false);

        assertEquals(1, requests.size());
        assertTrue(requests.get(0).finish);
        assertTrue(requests.get(0).closeView);
        assertEquals(Arrays.asList("close:closeVideoAuto", "close:closeVideoAuto"), events);
        assertTrue(view.closed);
    }
}
