/*
 * Drives real activities through Robolectric's lifecycle controller and checks what
 * ActivityLifecycleTracker records and what ActivityUtils reports. The tests expect state 3 after
 * setup and 5 after pause and stop. They expect no hash-keyed entry once an activity is destroyed
 * or replaced by recreation. A view built on the application context, or a null view, has no
 * activity.
 */
package ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The Application registers the tracker, which follows each activity; a View finds its Activity. */
@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleTrackerTest {

    /**
     * Throws a null pointer when the tracker holds no entry for the activity.
     */
    private static int lastState(Activity activity) {
        return ActivityLifecycleTracker.getInstance().lastStateEntry(activity).getValue();
    }

    @Test
    public void tracksEachActivityStateAndFindsActivityOfView() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        ActivityLifecycleTracker tracker = ActivityLifecycleTracker.getInstance();
        // setup drives the activity through create, start and resume, and the tracker records it
        // as 3.
        assertEquals(3, lastState(activity));

        FrameLayout root = new FrameLayout(activity);
        View child = new View(activity);
        root.addView(child);
        activity.setContentView(root);
        assertSame(activity, ActivityUtils.findActivityFromView(child));
        assertTrue(ActivityUtils.isActivityAlive(activity));

        controller.pause().stop();
        assertEquals(5, lastState(activity));
        controller.destroy();
        // The state map is keyed by the activity's hashCode, and destroy must remove that key.
        assertFalse(tracker.getStateMap(activity).containsKey(activity.hashCode()));
        assertFalse(ActivityUtils.isActivityAlive(activity));
    }

    @Test
    public void viewOutsideAnyActivityHasNone() {
        // An application context belongs to no activity, so the lookup must yield null.
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        root.addView(new View(RuntimeEnvironment.getApplication()));
        assertNull(ActivityUtils.findActivityFromView(root.getChildAt(0)));
        assertNull(ActivityUtils.findActivityFromView(null));
    }

    @Test
    public void activityRecreatedAfterConfigChangeDropsTheOldEntry() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity old = controller.get();
        // recreate destroys the old instance and builds a new one, so the old hash key must be
        // gone and the new instance resumed at 3.
        controller.recreate();
        Activity recreated = controller.get();
        ActivityLifecycleTracker tracker = ActivityLifecycleTracker.getInstance();
        assertFalse(tracker.getStateMap(recreated).containsKey(old.hashCode()));
        assertEquals(3, lastState(recreated));
    }
}
