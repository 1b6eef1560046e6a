/*
 * Tests the click-tracking views AdClickTrackerView, S7AdClickTrackerLayout and
 * BaseClickListenerView. Each view is hosted at 200 by 100 pixels in an activity and tapped with
 * synthetic down and up events. The shared listener appends every AdClickArea to clicks, and
 * ClickReporter's static counter is read before and after a tap. Because that counter is global,
 * tests compare against its earlier value, never an absolute number.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.ClickReporter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A tap on a click-tracking view gives one click report and one listener call with the tap's points. */
@RunWith(RobolectricTestRunner.class)
public class ClickTrackingViewsTest {
    /**
     * One list per test instance; the listener fills it in call order.
     */
    private final List<AdClickArea> clicks = new ArrayList<>();
    private final AdWidgetClickListener listener = new AdWidgetClickListener() {
        @Override
        public void onClick(View view, AdClickArea clickArea) {
            clicks.add(clickArea);
        }
    };

    /**
     * A down and an up at the same point, 50 ms apart, with the main looper idled so any click
     * work posted by the view runs before the asserts.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        ShadowLooper.idleMainLooper();
    }

    private static <T extends View> T host(Activity activity, T view) {
        FrameLayout root = new FrameLayout(activity);
        // A fixed 200 by 100 size, so taps at (30,40), (12,8) and (5,6) all land inside the view.
        root.addView(view, new FrameLayout.LayoutParams(200, 100));
        activity.setContentView(root);
        // Idling lets the layout pass finish, so the view has its size before it is tapped.
        ShadowLooper.idleMainLooper();
        return view;
    }

    @Test
    public void tapGivesOneReportAndOneListenerCall() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdClickTrackerView view = host(activity, new AdClickTrackerView(activity, 0));
        view.setOnADWidgetClickListener(listener);
        int reportsBefore = ClickReporter.getClickCount();

        tap(view, 30, 40);

        assertEquals(1, clicks.size());
        // Counted relative to reportsBefore, because other tests may already have raised the
        // global count.
        assertEquals(reportsBefore + 1, ClickReporter.getClickCount());
        AdClickArea click = clicks.get(0);
        assertEquals(30, click.x);
        assertEquals(40, click.y);
        assertSame(ClickSource.WIDGET, click.source);
        // A plain tracker tap carries the WIDGET source and area -1, with x and y taken from the
        // tap point.
        assertEquals(-1, click.area);
    }

    @Test
    public void layoutAndButtonViewsReportTheirOwnKindOfClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        S7AdClickTrackerLayout layout = host(activity, new S7AdClickTrackerLayout(activity));
        layout.setOnADWidgetClickListener(listener);
        tap(layout, 12, 8);
        // The layout reports itself as the clicked view.
        assertSame(layout, clicks.get(0).view);
        assertEquals(12, clicks.get(0).x);

        BaseClickListenerView button = host(activity, new BaseClickListenerView(activity));
        button.setOnADWidgetClickListener(listener);
        tap(button, 5, 6);
        // The layout's click is still at index 0, so the button's click is entry 1.
        assertEquals(2, clicks.size());
        assertEquals(true, clicks.get(1).fromButton);
        // A button click is flagged fromButton and carries 1 as its intExtra.
        assertEquals(1, clicks.get(1).intExtra);
    }

    @Test
    public void buttonWithoutListenerReportsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseClickListenerView button = host(activity, new BaseClickListenerView(activity));
        int reportsBefore = ClickReporter.getClickCount();
        tap(button, 5, 6);
        // With no listener set, the tap raises no report, so reporting depends on the listener
        // being present.
        assertEquals(reportsBefore, ClickReporter.getClickCount());
    }
}
