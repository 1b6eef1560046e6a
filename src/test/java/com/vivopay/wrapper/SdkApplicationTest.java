package com.vivopay.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.app.main.MainActivity;
import com.sdk.SdkCore;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.unionsdk.UnionTestSupport;
import com.vivo.unionsdk.client.bootstrap.SdkManager;
import com.vivo.unionsdk.open.shared.ISdkClient;

import ads.core.ActivityLifecycleTracker;
import app.callbacks.ShutdownListener;
import app.core2.ServiceLocator;
import app.volume.VolumeReceiver;
import env.AppEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does: the manifest's Application, then the launcher activity. This is
 * also README's start command, so it prints what it did.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkApplicationTest {
    @Test
    public void startsTheApplicationThenTheLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SdkApplication);
        assertSame(app, AppEnv.getInstance().getContext());
        // what onCreate set going: both activity trackers see an activity, the volume receiver is
        // registered, and the registries answer ServiceLocator.get
        Activity seen = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(Integer.valueOf(3), ActivityLifecycleTracker.getInstance().getStateMap(seen).get(seen.hashCode()));
        assertSame(seen, SdkCore.getInstance().getCurrentActivity());
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(wrapper -> wrapper.getBroadcastReceiver() instanceof VolumeReceiver));
        assertNotNull(ServiceLocator.get(0, ShutdownListener.class));
        System.out.println("[start] Application " + app.getClass().getName() + " created; onCreate attached env.AppEnv"
                + " and registered the activity trackers, the volume receiver and the service registries");
        // the SDK front doors it initialised: the game SDK's proxy client at once, then its loaded client
        assertNotNull(SdkManager.getInstance().getProxyClient());
        ISdkClient client = UnionTestSupport.awaitClient();
        assertSame(app, AdManager.getInstance().getContext());
        assertEquals("demo-media-id", AdManager.getInstance().getAppId());
        assertNotNull(VivoAntiFraud.option);
        System.out.println("[start] game SDK initialised: proxy client ready, loaded client " + client.getClass().getSimpleName()
                + "; ads SDK AdManager initialised with media id " + AdManager.getInstance().getAppId()
                + "; anti-fraud started");

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        try {
            Robolectric.buildActivity(MainActivity.class, launch).setup();
            System.out.println("[start] MainActivity created");
        } catch (UnsatisfiedLinkError expected) {
            // MainActivity.onCreate is native; its library is not part of this project.
            System.out.println("[start] MainActivity launched; its native onCreate is unlinked: " + expected.getMessage());
        }
    }

    @Test
    public void aDigitsOnlyAntiFraudAppIdInTheManifestReachesTheOptionAsText() {
        Application app = RuntimeEnvironment.getApplication();
        // aapt stores a digits-only meta-data value as an integer
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putInt("antifraud_app_id", 4711);
        UnionTestSupport.awaitClient();

        app.onCreate();

        assertEquals("4711", VivoAntiFraud.option.getAppId());
        assertEquals("", VivoAntiFraud.option.getToken());
    }
}
