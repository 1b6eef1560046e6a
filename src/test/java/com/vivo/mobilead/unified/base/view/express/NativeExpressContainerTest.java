/*
 * Tests NativeExpressContainer, which holds a third-party express ad view and relays its media
 * callbacks to the app's MediaListener. The container takes the view as its child, forwards start,
 * pause, completion and error events with the error's code and message, and sends a report caught
 * by ReportServer. destroy() then detaches the container's media listener from the view.
 */
package com.vivo.mobilead.unified.base.view.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.vivo.mobilead.unified.ReportServer;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The GDT express ad is shown inside the container and its video events reach the app's listener. */
@RunWith(RobolectricTestRunner.class)
public class NativeExpressContainerTest {
    @Rule
    public final ReportServer server = new ReportServer();
    /**
     * Events are recorded in arrival order, so the assert below also checks their order.
     */
    private final List<String> events = new ArrayList<>();
    private final MediaListener listener = new MediaListener() {
        @Override
        public void onVideoStart() {
            events.add("start");
        }

        @Override
        public void onVideoPlay() {
            events.add("play");
        }

        @Override
        public void onVideoPause() {
            events.add("pause");
        }

        @Override
        public void onVideoCompletion() {
            events.add("complete");
        }

        @Override
        public void onVideoError(VivoAdError error) {
            events.add("error " + error.getCode() + " " + error.getErrorMsg());
        }
    };

    @Test
    public void expressAdShowsAndItsMediaCallbacksFire() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NativeExpressADView gdtView = new NativeExpressADView(activity);
        // Wraps the view with position posG; the null last argument is accepted.
        NativeExpressContainer container = new NativeExpressContainer(activity, gdtView, "posG", "tok", "ext", null);
        container.setMediaListener(listener);
        activity.setContentView(container);
        // The container adopts the view as its own child.
        assertSame(container, gdtView.getParent());

        // The container's listener is called directly through the view's mediaListener field, one
        // event after another.
        gdtView.mediaListener.onVideoStart(gdtView);
        gdtView.mediaListener.onVideoPause(gdtView);
        gdtView.mediaListener.onVideoComplete(gdtView);
        gdtView.mediaListener.onVideoError(gdtView, new AdError(5004, "decode"));

        // Play never fires because it is never triggered here, and the error keeps the view's code
        // 5004 and its message.
        assertEquals("[start, pause, complete, error 5004 decode]", events.toString());
        RecordedRequest report = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("posG", report.getRequestUrl().queryParameter("posId"));
        // The report carries the position id given at construction and bidding=false.
        assertEquals("false", report.getRequestUrl().queryParameter("bidding"));

        container.destroy();
        // After destroy() the view no longer holds a media listener, so late callbacks reach
        // nothing.
        assertEquals(null, gdtView.mediaListener);
    }
}
