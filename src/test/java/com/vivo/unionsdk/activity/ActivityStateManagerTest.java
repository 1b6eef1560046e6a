/*
 * Resets the SDK's shared state and waits for the client load, which leaves the activity-state
 * singleton in state 2, then drives one Robolectric activity through its whole lifecycle. A
 * listener added at that point is told states 1 and 2 on the next main-looper pass, then each
 * later state as the activity resumes, pauses, stops and is destroyed. A listener added
 * mid-lifecycle is told every state reached so far.
 */
package com.vivo.unionsdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.util.SparseArray;

import com.vivo.unionsdk.UnionTestSupport;
import com.vivo.unionsdk.open.shared.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The SDK state follows the game activity's lifecycle; a late listener gets the states replayed. */
@RunWith(RobolectricTestRunner.class)
public class ActivityStateManagerTest {

    @Test
    public void gameActivityLifecycleDrivesTheStatesInOrder() throws InterruptedException {
        ActivityStateManager manager = ActivityStateManager.getInstance();
        // the app's start loads the client, which starts the manager on the Application and ends its init (state 2)
        UnionTestSupport.forgetLoadedClient();
        UnionTestSupport.awaitClient();
        assertEquals(2, manager.getState());
        final List<Integer> states = new ArrayList<>();
        manager.addListener(states::add);
        // The replay of earlier states is asserted only after the main looper is idled, so
        // whatever the manager posted there has run.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(1, 2), states);
        states.clear();

        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).create().start().resume();
        assertSame(game.get(), manager.getActivity());
        // Create, start and resume move the manager from 2 to 4, which adds 3 and then 4 to
        // states; that list is checked after destroy.
        assertEquals(4, manager.getState());

        final List<Integer> late = new ArrayList<>();
        manager.addListener(late::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(1, 2, 3, 4), late);

        game.pause().stop().destroy();

        // Pause, stop and destroy add 5, 7 and 6 in that order, so 6 comes last even though it is
        // the lower number. The activity is then no longer held.
        assertEquals(Arrays.asList(3, 4, 5, 7, 6), states);
        assertNull(manager.getActivity());
    }
}
