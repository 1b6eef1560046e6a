/*
 * Checks volume broadcasts two ways. The first is the receiver the Application registers, whose
 * music-volume readings are found in ShadowLog under tag SdkApplication. The second is a
 * VolumeReceiver built here with a listener that collects volumes. Broadcasts are delivered only
 * when the main looper is idled.
 */
package app.volume;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The receiver the Application registers reads the music volume on VOLUME_CHANGED_ACTION. */
@RunWith(RobolectricTestRunner.class)
public class VolumeReceiverTest {

    @Test
    public void musicVolumeChangeReachesTheListenerOnce() {
        Application app = RuntimeEnvironment.getApplication();
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);

        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        // The first broadcast carries no stream type and is still handled. The second names
        // STREAM_RING and must add no music volume line.
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION")
                .putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", AudioManager.STREAM_RING));
        shadowOf(Looper.getMainLooper()).idle();

        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SdkApplication")) {
            if (item.msg.startsWith("music volume")) {
                logged.add(item.msg);
            }
        }
        // The volume set to 7 is logged as a float, hence "7.0". One line in all means the ring
        // broadcast was skipped.
        assertEquals(List.of("music volume 7.0"), logged);
    }

    @Test
    public void registersOnceAndStopsAfterUnregister() {
        Application app = RuntimeEnvironment.getApplication();
        List<Float> volumes = new ArrayList<>();
        VolumeReceiver receiver = new VolumeReceiver(volumes::add);
        receiver.register(app);
        // Registering twice must not double delivery: one broadcast still gives one volume.
        receiver.register(app);
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        shadowOf(Looper.getMainLooper()).idle();
        // After unregister, the next broadcast reaches no listener, so the total stays at one.
        receiver.unregister(app);
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, volumes.size());
    }
}
