/*
 * Reports music-stream volume changes to a VolumeListener. register and unregister attach and
 * detach the receiver for the volume-changed broadcast on the application context, and the
 * registered flag makes repeated calls do nothing extra; onReceive keeps only music-stream
 * broadcasts and passes on the current volume.
 */
package app.volume;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

public class VolumeReceiver extends BroadcastReceiver {

    public interface VolumeListener {
        void onVolumeChanged(float volume);
    }

    public boolean registered;
    public VolumeListener listener;


    public VolumeReceiver(VolumeListener listener) {
        super();
        this.listener = listener;
    }


    public void unregister(Context context) {
        try {
            if (registered) {
                context.getApplicationContext().unregisterReceiver(this);
                registered = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void register(Context context) {
        try {
            if(!registered) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.media.VOLUME_CHANGED_ACTION");
                // The application context is used here and in unregister, so both calls act on the
                // same context whichever context the caller passes.
                context.getApplicationContext().registerReceiver(this, filter);
                registered = true;
            }
        } catch (Exception e) {
            // fail silently
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without a stream-type extra is treated as the music stream.
        if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction()) &&
                (intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", AudioManager.STREAM_MUSIC) == AudioManager.STREAM_MUSIC)) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // The value is the raw stream volume index widened to float, so index 7 arrives as
            // 7.0, not as a fraction of the maximum.
            listener.onVolumeChanged(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        }
    }

}
