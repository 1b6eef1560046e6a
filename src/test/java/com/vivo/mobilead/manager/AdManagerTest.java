/*
 * Checks that the app's start has already set the SDK up. The manager holds the application
 * context and the manifest's media id, and the download manager and network receiver are ready. It
 * also checks that an activity's lifecycle moves the foreground flag and the tracker's state. The
 * self-check accepts declared parts but fails on the activity whose name comes from decoder token
 * 36.
 */
package com.vivo.mobilead.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.vivo.ic.dm.DownloadManager;
import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.receiver.NetworkChangeReceiver;
import com.vivo.mobilead.util.permission.ManifestChecker;
import com.vivo.mobilead.util.permission.PermissionChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import app.crypto.StringDecoderB;

/** The app's start sets the ads SDK going; activity tracking; the self-check. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Test
    public void appStartInitsTheSdkWithTheManifestMediaId() {
        Application app = RuntimeEnvironment.getApplication();
        AdManager manager = AdManager.getInstance();

        // No init call appears in the test, so the setup must already have happened when the
        // application started.
        assertSame(app, manager.getContext());
        assertEquals("demo-media-id", manager.getAppId());
        assertTrue(manager.canLoadAd());
        assertTrue(DownloadManager.getInstance().isInit());
        boolean receiverRegistered = false;
        // Each registered receiver is checked, and the flag stays true once any of them is a
        // NetworkChangeReceiver.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            receiverRegistered |= wrapper.broadcastReceiver instanceof NetworkChangeReceiver;
        }
        assertTrue(receiverRegistered);
    }

    @Test
    public void activityLifecycleDrivesTheForegroundState() {
        // setup takes the activity through create, start and resume, which makes it both
        // foreground and top.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();

        assertTrue(ForegroundManager.getInstance().isForeground());
        assertEquals("Activity", ActivityTracker.getInstance().getTopActivityName());
        // Pausing alone clears the foreground flag and marks the tracker paused.
        controller.pause();
        assertFalse(ForegroundManager.getInstance().isForeground());
        assertTrue(ActivityTracker.getInstance().isPaused());
        // Once the activity is stopped and destroyed, its name leaves the tracker's list.
        controller.stop().destroy();
        assertTrue(ActivityTracker.getInstance().getActivityNames().isEmpty());
    }

    @Test
    public void selfCheckPassesDeclaredPartsAndNamesTheHiddenActivity() {
        Application app = RuntimeEnvironment.getApplication();

        // This call must return without throwing for the test to continue.
        PermissionChecker.checkPermissions(app);
        assertTrue(PermissionChecker.checkActivity(app, "com.game.SdkBridgeActivity"));
        // the activity the check requires is a hidden name: the check reports it missing
        IllegalStateException error = assertThrows(IllegalStateException.class,
                () -> ManifestChecker.getInstance().verify(app));
        // The error message must name the activity that decoder token 36 gives.
        assertTrue(error.getMessage().contains(StringDecoderB.decode(new byte[]{}, 36)));
    }
}
