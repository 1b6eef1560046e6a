/*
 * Shows an ad's cover image in place of real video and imitates playback with a one-second timer,
 * reporting start, pause, resume, progress and completion to an AdWebInterface callback.
 * setAdModel loads the first image URL; once the bitmap arrives it calls onVideoPrepared, posts
 * StartRunnable and starts the timer. All UI and state changes are posted to a main-looper
 * Handler, while the timer ticks on its own thread and posts progress or completion back to it.
 * playState goes from 1 to 4 on start, from 4 or 6 to 5 on pause, from 5 to 6 on resume, to 10 on
 * completion and to 11 on release. Pause and resume check it and ignore calls made in the wrong
 * state.
 */
package com.vivo.mobilead.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.CoverImageView;
import com.vivo.google.android.exoplayer3.extend.VideoConstant;
import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.imageloader.ImageLoader;
import com.vivo.mobilead.util.media.imageloader.listener.ImageLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import crypto.AltStringDecoder;
import crypto.StringDecoder;

public class VideoAdPlayer extends BaseVideoView {
    private static final String TAG = VideoPlayerLog.class.getSimpleName();
    private CoverImageView coverView;
    /**
     * Simulated playback position in milliseconds, advanced by 1000 on the main thread for each
     * progress tick; release does not reset it.
     */
    private int currentPosition;
    private float downY;
    private Handler handler;
    /**
     * Reset to 0 by release and returned by getLastCurrentPosition; nothing else in this class
     * writes it.
     */
    private long lastPosition;
    /**
     * Set in setAdModel to the larger of the configured maximum and totalDuration.
     */
    private int maxDuration;
    private ScheduledExecutorService progressScheduler;
    private boolean resumeOnFocus;
    /**
     * Milliseconds of simulated play before the timer completes the video. It stays 0 when the ad
     * has no config, so the first tick completes at once.
     */
    private int totalDuration;
    /**
     * Stays 1 until StartRunnable sets 4; the other transitions are in the runnables,
     * onVideoCompleted and hideViewAndReleaseScreen.
     */
    private int playState = 1;
    private VideoStats videoStats;
    /**
     * Fallback of 15 seconds that getDuration uses when there is no config; getDuration also
     * overwrites it with the configured value.
     */
    private int defaultDurationSeconds = 15;
    private AdWebInterface mediaCallback;
    private AdModel adModel;

    /**
     * Runs on the main thread and, unlike pause and resume, does not check playState, so it sets 4
     * from any state. Calling startProgressTimer here is harmless when setAdModel has already
     * started the timer, because that method returns early while a scheduler exists.
     */
    class StartRunnable extends SafeRunnable {
        @Override // com.vivo.mobilead.util.thread.SafeRunnable
        public void safelyRun() {
            try {
                if (VideoAdPlayer.this.mediaCallback != null) {
                    VideoAdPlayer.this.mediaCallback.onVideoStart();
                }
                VideoAdPlayer.this.playState = 4;
                VideoAdPlayer.this.loadingView.setVisibility(View.GONE);
                VideoAdPlayer.this.setKeepScreenOn(true);
                VideoAdPlayer.this.startProgressTimer();
            } catch (Exception e) {
                LogUtil.error(StringDecoder.decode(new byte[]{}, 111), e.getMessage() + "");
            }
        }
    }

    class PauseRunnable extends SafeRunnable {
        @Override // com.vivo.mobilead.util.thread.SafeRunnable
        public void safelyRun() {
            try {
                // Only a playing player (4 started or 6 resumed) is paused; in any other state the
                // post does nothing, so repeated pauses fire onVideoPause only once.
                if (VideoAdPlayer.this.playState == 4 || VideoAdPlayer.this.playState == 6) {
                    if (VideoAdPlayer.this.mediaCallback != null) {
                        VideoAdPlayer.this.mediaCallback.onVideoPause();
                    }
                    VideoAdPlayer.this.loadingView.setVisibility(View.GONE);
                    VideoAdPlayer.this.playState = 5;
                    VideoAdPlayer.this.setKeepScreenOn(false);
                    VideoAdPlayer.this.stopProgressTimer();
                }
            } catch (Exception e) {
                LogUtil.error(StringDecoder.decode(new byte[]{}, 175), e.getMessage() + "");
            }
        }
    }

    class ResumeRunnable extends SafeRunnable {
        @Override // com.vivo.mobilead.util.thread.SafeRunnable
        public void safelyRun() {
            try {
                // Only a paused player resumes, so a resume before start or after release does
                // nothing.
                if (VideoAdPlayer.this.playState == 5) {
                    if (VideoAdPlayer.this.mediaCallback != null) {
                        VideoAdPlayer.this.mediaCallback.onVideoResume();
                    }
                    VideoAdPlayer.this.loadingView.setVisibility(View.GONE);
                    VideoAdPlayer.this.playState = 6;
                    VideoAdPlayer.this.setKeepScreenOn(true);
                    VideoAdPlayer.this.startProgressTimer();
                }
            } catch (Exception e) {
                LogUtil.error(StringDecoder.decode(new byte[]{}, 253), e.getMessage() + "");
            }
        }
    }

    public VideoAdPlayer(Context context) {
        super(context);
        VideoConstant.PlayerType playerType = VideoConstant.PlayerType.ANDROID;
        // The Handler is bound to the main looper, so every posted runnable touches views on the
        // UI thread, whichever thread called pause, resume or startVideo.
        this.handler = new Handler(Looper.getMainLooper());
        // Starts true so the first focus gain calls resume; ResumeRunnable ignores that call
        // unless playState is 5.
        this.resumeOnFocus = true;
    }

    private void hideViewAndReleaseScreen() {
        try {
            // The state becomes 11 at once on the calling thread, while the view changes wait for
            // the main thread.
            this.playState = 11;
            this.handler.post(new SafeRunnable() {
                @Override // com.vivo.mobilead.util.thread.SafeRunnable
                public void safelyRun() {
                    VideoAdPlayer.this.loadingView.setVisibility(View.GONE);
                    VideoAdPlayer.this.setKeepScreenOn(false);
                }
            });
        } catch (Exception e) {
            LogUtil.error(TAG, e.getMessage() + "");
        }
    }

    @Override // com.vivo.mobilead.video.BaseVideoView
    public int getDuration() {
        // Reads the config on every call and caches its seconds. For example, with no model it
        // returns 15 × 1000 = 15000 ms, and a config of 30 seconds gives 30000 ms.
        AdModel adModel = this.adModel;
        if (adModel != null && adModel.getConfig() != null) {
            int seconds = this.adModel.getConfig().getVideoDuration();
            this.defaultDurationSeconds = seconds;
            return seconds * 1000;
        }
        return this.defaultDurationSeconds * 1000;
    }

    @Override // com.vivo.mobilead.video.BaseVideoView
    public int getCurrentPosition() {
        return this.currentPosition;
    }

    @Override // com.vivo.mobilead.video.BaseVideoView
    public int getLastCurrentPosition() {
        return (int) this.lastPosition;
    }

    @Override // com.vivo.mobilead.video.BaseVideoView
    public void initViews() {
        CoverImageView coverImageView = new CoverImageView(getContext());
        this.coverView = coverImageView;
        // The cover fills the parent, and its ad-widget clicks are forwarded to performClick so
        // the player's own click handling receives them.
        coverImageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.coverView.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override // com.vivo.mobilead.unified.base.callback.AdWidgetClickListener
            public void onClick(View view, AdClickArea adClickArea) {
                VideoAdPlayer.this.performClick();
            }
        });
        addView(this.coverView);
        setBackgroundColor(Color.BLACK);
        // videoStats is created only here, so onVideoCompleted relies on initViews having run
        // first.
        this.videoStats = new VideoStats();
        afterInitViews();
    }

    @Override // com.vivo.mobilead.video.BaseVideoView
    public void setOnTouchListenerIntercept(boolean intercept) {
        setOnTouchListener(new View.OnTouchListener() {
            @Override // android.view.View.OnTouchListener
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                // Action 0 is ACTION_DOWN and 1 is ACTION_UP, and every other action returns
                // false. A down event only stores its y and is never consumed, so taps still reach
                // click handling.
                if (action != 0) {
                    if (action != 1) {
                        return false;
                    }
                    // Without intercept, a release more than 5dp away from the press is consumed.
                    float y = motionEvent.getY();
                    // For example, at density 3, 5dp is 15px. Without intercept, a release 20px
                    // from the press returns true and one 10px away returns false.
                    return !intercept && Math.abs(y - VideoAdPlayer.this.downY) > ((float) DensityUtils.dip2px(VideoAdPlayer.this.getContext(), 5.0f));
                }
                VideoAdPlayer.this.downY = motionEvent.getY();
                return false;
            }
        });
    }

    public boolean isPlaying() {
        int i = this.playState;
        // States 4 and 6 both count as playing; 5, 10, 11 and the initial 1 do not.
        return i == 4 || i == 6;
    }

    public void onVideoCompleted() {
        this.playState = 10;
        AdWebInterface adWebInterface = this.mediaCallback;
        if (adWebInterface != null) {
            adWebInterface.onVideoCompletion();
        }
        VideoStats videoStats = this.videoStats;
        // Final position and getDuration() are filled in before reporting; scene, source, token,
        // playType and extra keep whatever values videoStats already holds.
        videoStats.playStatus = 1;
        videoStats.adInfo = this.adModel;
        videoStats.position = this.currentPosition;
        videoStats.duration = getDuration();
        AdReportUtil.reportVideoPlay(videoStats.adInfo, videoStats.scene, videoStats.source, videoStats.token, 1, videoStats.position, videoStats.duration, videoStats.playType, null, videoStats.extra);
        // release stops the timer and sets state 11, so the completed state 10 lasts only until
        // this call returns.
        release();
    }

    @Override // com.vivo.mobilead.video.BaseVideoView
    public void pause() {
        this.handler.post(new PauseRunnable());
    }

    @Override // com.vivo.mobilead.video.BaseVideoView
    public void release() {
        // Only lastPosition is zeroed; currentPosition keeps its value.
        this.lastPosition = 0L;
        stopProgressTimer();
        hideViewAndReleaseScreen();
    }

    @Override // com.vivo.mobilead.video.BaseVideoView
    public void resume() {
        this.handler.post(new ResumeRunnable());
    }

    @Override // com.vivo.mobilead.video.BaseVideoView
    public void setAdModel(AdModel adModel) {
        this.adModel = adModel;
        // adModel must be non-null, since getMaterial is called on it directly. Only the first
        // image URL is used; with no URL, no load starts, so neither onVideoPrepared nor playback
        // ever begins.
        AdMaterial adMaterial = adModel.getMaterial();
        String str = "";
        if (adMaterial != null && adMaterial.getImageUrls() != null && adMaterial.getImageUrls().size() > 0) {
            str = adMaterial.getImageUrls().get(0);
        }
        if (!TextUtils.isEmpty(str)) {
            ImageLoader.getInstance().load(str, new ImageLoadListener() {
                @Override // com.vivo.mobilead.util.media.imageloader.listener.ImageLoadListener
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    VideoAdPlayer.this.coverView.setImageBitmap(bitmap);
                    if (VideoAdPlayer.this.mediaCallback != null) {
                        VideoAdPlayer.this.mediaCallback.onVideoPrepared();
                    }
                    // Start and timer run only after the cover bitmap arrives, so a slow image
                    // delays playback and a failed one never starts it.
                    VideoAdPlayer.this.startVideo();
                    VideoAdPlayer.this.startProgressTimer();
                }

                @Override // com.vivo.mobilead.util.media.imageloader.listener.ImageLoadListener
                public void onLoadFailed(VivoAdError vivoAdError) {
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 126), AltStringDecoder.decode(new byte[]{}, 237) + vivoAdError.getErrorMsg());
                    if (VideoAdPlayer.this.mediaCallback != null) {
                        // The failure is passed on with a fixed error code, extra 0 and the
                        // loader's message; the player does not start.
                        VideoAdPlayer.this.mediaCallback.onVideoError(40214, 0, vivoAdError.getErrorMsg());
                    }
                }
            });
        }
        AdConfig adConfig = adModel.getConfig();
        if (adConfig != null) {
            // For example, a videoDuration of 15 and a max of 10000 give totalDuration 15000 and
            // raise maxDuration to 15000; a max of 20000 is kept as is.
            this.totalDuration = adConfig.getVideoDuration() * 1000;
            int configuredMax = adConfig.getMaxDuration();
            this.maxDuration = configuredMax;
            if (configuredMax < this.totalDuration) {
                this.maxDuration = this.totalDuration;
            }
        }
    }

    @Override // com.vivo.mobilead.video.BaseVideoView
    public void setMediaCallback(AdWebInterface adWebInterface) {
        this.mediaCallback = adWebInterface;
    }

    @Override // com.vivo.mobilead.video.BaseVideoView
    public void setNeedLooper(boolean z) {
    }

    // Reports progress once per second and completes the video once the configured duration is reached.
    public void startProgressTimer() {
        ScheduledExecutorService scheduledExecutorService = this.progressScheduler;
        // A non-null scheduler means a timer is already running, so repeated calls from
        // StartRunnable, ResumeRunnable and onBitmapLoaded do not stack timers.
        if (scheduledExecutorService != null) {
            return;
        }
        this.progressScheduler = Executors.newSingleThreadScheduledExecutor();
        this.progressScheduler.scheduleAtFixedRate(new SafeRunnable() {
            @Override // com.vivo.mobilead.util.thread.SafeRunnable
            public void safelyRun() {
                if (VideoAdPlayer.this.progressScheduler == null || VideoAdPlayer.this.progressScheduler.isShutdown()) {
                    VideoAdPlayer.this.release();
                }
                // Checked on the timer thread against the value the main thread last wrote. For
                // example, totalDuration 3000 gives progress reports at 0, 1000 and 2000, then
                // completion on the fourth tick once currentPosition has reached 3000.
                if (VideoAdPlayer.this.currentPosition >= VideoAdPlayer.this.totalDuration) {
                    VideoAdPlayer.this.handler.post(new SafeRunnable() {
                        @Override // com.vivo.mobilead.util.thread.SafeRunnable
                        public void safelyRun() {
                            // onVideoCompleted calls release, which shuts the scheduler down so no
                            // further ticks are scheduled.
                            VideoAdPlayer.this.onVideoCompleted();
                            VideoAdPlayer.this.handler.removeCallbacks(this);
                        }
                    });
                } else {
                    VideoAdPlayer.this.handler.post(new SafeRunnable() {
                        @Override // com.vivo.mobilead.util.thread.SafeRunnable
                        public void safelyRun() {
                            if (VideoAdPlayer.this.mediaCallback != null) {
                                // Progress is reported before the increment, so the first report
                                // carries position 0.
                                VideoAdPlayer.this.mediaCallback.onVideoProgress(VideoAdPlayer.this.currentPosition, VideoAdPlayer.this.getDuration());
                            }
                            VideoAdPlayer.this.currentPosition += 1000;
                        }
                    });
                }
            }
        }, 0L, 1000L, TimeUnit.MILLISECONDS);
    }

    public void stopProgressTimer() {
        try {
            ScheduledExecutorService scheduledExecutorService = this.progressScheduler;
            if (scheduledExecutorService != null) {
                // shutdownNow cancels pending ticks, and nulling the field lets the next
                // startProgressTimer create a fresh scheduler. Exceptions are swallowed, so
                // release still goes on to hideViewAndReleaseScreen.
                scheduledExecutorService.shutdownNow();
                this.progressScheduler = null;
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        if (z) {
            if (this.resumeOnFocus) {
                resume();
                return;
            }
            return;
        }
        // On losing focus it records whether the video was playing and then pauses. On regaining
        // focus it resumes only a video that the focus loss interrupted, so a video that was
        // already paused stays paused.
        this.resumeOnFocus = isPlaying();
        pause();
    }

    public void startVideo() {
        // Posting keeps the state change on the main thread; StartRunnable is what sets state 4
        // and starts the timer.
        this.handler.post(new StartRunnable());
    }
}
