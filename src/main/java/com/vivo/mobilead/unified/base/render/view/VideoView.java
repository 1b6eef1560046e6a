/*
 * Plays the video URL with a MediaPlayer that is created on each prepare and released on stop or
 * on the next prepare, and reports each event to an AdWebInterface callback. A start before
 * preparation only sets startWhenPrepared. The prepared listener honours that flag and autoPlay,
 * and it applies any seek position that playFrom queued. While playing, progressTick reports
 * progress every second on the main looper. savedPosition keeps the last known position, so
 * getCurrentPosition still answers after a pause, a stop or a release.
 */
package com.vivo.mobilead.unified.base.render.view;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.video.AdWebInterface;

/**
 * The template's video component: plays the ad's video with a MediaPlayer and tells the callback
 * of preparation, start, pause, resume, progress (each second), buffering, completion and errors.
 */
public class VideoView extends ViewBase {
    private static final String TAG = "VideoView";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile MediaPlayer player;
    private AdWebInterface callback;
    private String videoUrl;
    private String videoId;
    private boolean autoPlay;
    private boolean looping;
    private boolean muted;
    /**
     * Set only by the prepared listener and cleared by release; every player call that needs a
     * prepared player checks it first.
     */
    private volatile boolean prepared;
    private boolean startWhenPrepared;
    private int bufferedPercent;
    private volatile long savedPosition;
    private long startPosition;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            // The tick posts itself again only while the player is playing, so it ends on its own
            // once playback halts.
            if (player != null && prepared && player.isPlaying()) {
                if (callback != null) {
                    callback.onVideoProgress(player.getCurrentPosition(), player.getDuration());
                }
                handler.postDelayed(this, 1000);
            }
        }
    };

    public VideoView(VafContext context) {
        super(context);
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    // This component draws no preview, cover, controls or error view: what sets them is accepted and dropped.
    public void setPreviewUrl(String previewUrl) {
    }

    public void setMaterialId(String materialId) {
    }

    public void setMaterialType(int materialType) {
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setControlsEnabled(boolean controlsEnabled) {
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    public void setMute(boolean mute) {
        this.muted = mute;
        if (player != null) {
            float volume = mute ? 0f : 1f;
            player.setVolume(volume, volume);
        }
    }

    public void setVideoCallback(AdWebInterface callback) {
        this.callback = callback;
    }

    public void prepare() {
        // Releasing first means a second prepare never leaves the old player running, and it also
        // clears prepared.
        release();
        // With an empty URL the error is reported as what 1, extra 0 and the player stays null, so
        // a later start only records startWhenPrepared.
        if (TextUtils.isEmpty(videoUrl)) {
            if (callback != null) {
                callback.onVideoError(1, 0, "no video for " + videoId);
            }
            return;
        }
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                setMute(muted);
                // Applies the position queued by playFrom and then clears it, so a later plain
                // prepare starts from the beginning: playFrom(15000) seeks to 15 s.
                if (startPosition > 0) {
                    mp.seekTo((int) startPosition);
                    startPosition = 0;
                }
                if (callback != null) {
                    callback.onVideoPrepared();
                }
                if (startWhenPrepared || autoPlay) {
                    start();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(progressTick);
                if (callback != null) {
                    // Sends a final progress of duration over duration, so the last report reads
                    // complete even when the last tick fell short.
                    callback.onVideoProgress(mp.getDuration(), mp.getDuration());
                    callback.onVideoCompletion();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                handler.removeCallbacks(progressTick);
                if (callback != null) {
                    callback.onVideoError(what, extra, videoUrl);
                }
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener.
                return true;
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                bufferedPercent = percent;
                // 100 percent is not reported as buffering.
                if (percent < 100 && callback != null) {
                    callback.onVideoBuffering(percent);
                }
            }
        });
        try {
            player.setDataSource(videoUrl);
            player.setLooping(looping);
            // Returns at once; the player becomes usable only when onPrepared runs.
            player.prepareAsync();
        } catch (Exception e) {
            LogUtil.e(TAG, "cannot play " + videoUrl + ": " + e);
            if (callback != null) {
                callback.onVideoError(1, 0, String.valueOf(e.getMessage()));
            }
        }
    }

    public void start() {
        if (player == null || !prepared) {
            startWhenPrepared = true;
            return;
        }
        startWhenPrepared = false;
        player.start();
        if (callback != null) {
            callback.onVideoStart();
        }
        // Removing before posting keeps repeated starts from running two ticks at once.
        handler.removeCallbacks(progressTick);
        handler.postDelayed(progressTick, 1000);
    }

    public void pause() {
        // Cancels a start request queued before preparation, though autoPlay still starts playback
        // once the player is prepared.
        startWhenPrepared = false;
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            savedPosition = player.getCurrentPosition();
            handler.removeCallbacks(progressTick);
            if (callback != null) {
                callback.onVideoPause();
            }
        }
    }

    public void resume() {
        if (player != null && prepared && !player.isPlaying()) {
            player.start();
            if (callback != null) {
                callback.onVideoResume();
            }
            handler.removeCallbacks(progressTick);
            handler.postDelayed(progressTick, 1000);
        }
    }

    public void stop() {
        // The position is saved only from a prepared player; otherwise the older saved value is
        // kept.
        if (player != null && prepared) {
            savedPosition = player.getCurrentPosition();
        }
        release();
        if (callback != null) {
            // onVideoStop is reported even when nothing was prepared or playing.
            callback.onVideoStop();
        }
    }

    public void playFrom(long position) {
        startPosition = position;
        startWhenPrepared = true;
        prepare();
    }

    private void release() {
        handler.removeCallbacks(progressTick);
        prepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public int getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : (int) savedPosition;
    }

    public int getDuration() {
        return player != null && prepared ? player.getDuration() : 0;
    }

    public long getBufferedPosition() {
        // The long cast comes before the multiply so long durations cannot overflow int: a
        // duration of 60000 ms at 25 percent gives 15000.
        return (long) getDuration() * bufferedPercent / 100;
    }

    public long getSavedPosition() {
        return savedPosition;
    }

    public void hideCover() {
    }

    public void showErrorView() {
    }
}
