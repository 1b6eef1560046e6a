/*
 * Tracks the playback of one reward video and relays its events. The constructor reads limits from
 * the AdItem and AdConfig, starts a SessionTimer whose clock callbacks report progress, and
 * fetches a StatsReporter and an o0oooo_2 from ServiceLocator under the item's key. The anonymous
 * VideoStateListener forwards each player event to the StatsReporter, and on ready and on
 * completion it also sends the current state through sendRequest. Progress ticks, ready,
 * completion and closing all go through adController, so it must be set before the player reports
 * readiness or any of these run.
 */
package app.video;

import android.content.Context;
import android.view.View;

import com.qq.e.comm.plugin.download.oO0Oo_2;
import com.qq.e.comm.plugin.download.ooO0o0OO_2;
import com.qq.e.comm.plugin.fs.o0oooo_2;

import java.util.ArrayList;

import app.component.ListenerHolder;
import app.component.ListenerHolderProvider;

import app.core2.ServiceLocator;

import app.player.VideoPlayerView;
import app.player.VideoStateListener;

import app.view.AdViewProvider;

import app.playback.VideoStateAdapter;

import ads.core.AppLog;

import app.base.ConnectionState;
import ads.config.AdConfig;
import env.AppEnv;
import app.session2.SessionTimer;
import app.session2.TimerClock;
import app.util.TimeOffsetHolder;
import app.visitor.Visitable;
import app.visitor.Visitor;

import model.AdItem;
import app.ad.AdVideoInfo;
import app.ad.TimedAdItem;

import app.stats.ErrorEvent;
import app.stats.StatsReporter;

/**
 * Tracks the playback of a reward video and forwards its events.
 */
public class RewardVideoView implements AdViewProvider, Visitable, ListenerHolderProvider {
    public static final String LOG_TAG = "b";

    public final AdItem adData;
    public final ConnectionState adOptions;
    public final StatsReporter endCardView;
    public VideoPlayerView videoView;
    public SessionTimer progressTracker;
    public final int videoDuration;
    public int maxDuration;
    public final int timeoutMillis;
    public boolean hasTimeout;
    public boolean videoStarted;
    public boolean closed = false;
    public boolean videoReady;
    public long elapsedMillis;
    public final ArrayList<String> messageQueue = new ArrayList<String>();
    public oO0Oo_2 adController;
    public final o0oooo_2 adReportStore;
    public final VideoStateListener videoListener = new VideoStateAdapter() {
        @Override
        public void onVideoReady() {
            super.onVideoReady();
            videoReady = true;
            // sendRequest runs after videoReady is set, so the message sent at this point carries
            // ready true and completed false.
            sendRequest();
            endCardView.onReady();
            if (videoView != null) {
                // The player's duration is kept here and later passed as the total to
                // updateProgress on each clock tick; until ready it stays 0.
                elapsedMillis = videoView.getDuration();
            }
        }

        @Override
        public void onVideoStart() {
            super.onVideoStart();
            videoStarted = true;
            endCardView.onStart();
        }

        @Override
        public void onVideoStop() {
            super.onVideoStop();

            endCardView.onStop();
        }

        @Override
        public void onVideoPause() {
            super.onVideoPause();
            endCardView.onPause();
        }

        @Override
        public void onVideoResume() {
            super.onVideoResume();
            endCardView.onResume();
        }

        @Override
        public void onVideoError(int time, Exception e) {
            super.onVideoError(time, e);
            new ErrorEvent(true, time, e, 5003);
            endCardView.onError();
        }

        @Override
        public void onVideoComplete() {
            super.onVideoComplete();
            // Natural completion passes true, so closeAd reports completion and sends state rather
            // than finishing and closing the view.
            closeAd(true);
        }
    };
    public final ListenerHolder adListenerHolder = new ListenerHolder();
    public final ooO0o0OO_2 requestBuilder = new ooO0o0OO_2();
    public boolean finishRequested = false;
    public boolean completed;
    public boolean started = false;

    public RewardVideoView(Context context, AdItem adData, ConnectionState adOptions) {
        this.adData = adData;
        this.adOptions = adOptions;
        AdVideoInfo adVariant = adData.getVideoInfo();
        if (adVariant != null) {
            maxDuration = adVariant.getMaxDuration();
        }
        // Called before the final fields below are assigned; the readiness flag is read once here,
        // so later changes to adOptions do not move the deadline.
        startProgressTracking(adOptions.isReady());
        // A time-limited TimedAdItem with a 30 second timeout gives 30000; any other item gives
        // -1, which makes hasTimeout false.
        timeoutMillis = (adData instanceof TimedAdItem) && ((TimedAdItem) adData).isTimeLimited()
                ? AdConfig.getTimeoutSeconds(adData) * 1000 : -1;

        hasTimeout = timeoutMillis >= 0;
        videoDuration = AdConfig.getVideoDuration(adData);
        // Both lookups use the same adData key, so this view reports to the components registered
        // for that item.
        adReportStore = ServiceLocator.get(adData.getKey(), o0oooo_2.class);
        endCardView = ServiceLocator.get(adData.getKey(), StatsReporter.class);
        AppEnv.getInstance().prepare();
    }

    public final void startProgressTracking(final boolean adOptionsReady) {
        progressTracker = new SessionTimer(adData);
        progressTracker.attachClockOnly(new TimerClock() {
            @Override
            public void setElapsed(long elapsed) {
                // Ticks that arrive before adController is assigned are dropped rather than
                // reported.
                if (adController == null) {
                    return;
                }
                updateProgress(elapsed, elapsedMillis);
            }

            @Override
            public void onExpire(long total) {
                if (adData.shouldHandleExpiry()) {
                    adReportStore.o0oooo();
                }
            }

            @Override
            public long getDeadline() {
                // With adOptions ready at construction the deadline comes from TimeOffsetHolder;
                // otherwise Long.MAX_VALUE means the clock never reaches a deadline.
                if (adOptionsReady) {
                    return TimeOffsetHolder.getEndDelayMillis();
                }
                return Long.MAX_VALUE;
            }
        });
    }

    public final void finishAd() {
        // The flag makes the finish message go out at most once per instance, even if closing is
        // requested repeatedly.
        if (finishRequested) {
            return;
        }
        finishRequested = true;
        adController.ooooO0oo(
                new ooO0o0OO_2().ooooO0oo().OOO0Oo0(false).o0ooOo0(true).oO0o0O());
    }

    @Override
    public void accept(Visitor visitor) {
        visitor.visit(this);
    }

    public oO0Oo_2 getAdController() {
        return adController;
    }

    @Override
    public View getAdView() {
        if (adController == null) {
            return null;
        }
        return adController.oO0o0O();
    }

    @Override
    public VideoPlayerView getVideoView() {
        return videoView;
    }

    @Override
    public ListenerHolder getListenerHolder() {
        return adListenerHolder;
    }

    public final void closeVideoView(String reason) {
        // The flag is set before the null check, so it records the close request even when no
        // controller call follows.
        closed = true;
        if (videoView == null) {
            AppLog.logError(LOG_TAG, "closeVideoView, mVideoView is null");
            return;
        }
        adController.o0ooOo0(reason);
    }

    public final void closeAd(boolean autoClose) {
        if (autoClose) {
            endCardView.onComplete();
            completed = true;
            sendRequest();
        } else {
            // A manual close sends the finish message first, then closes the view with the fixed
            // reason "closeVideoAuto".
            finishAd();
            closeVideoView("closeVideoAuto");
        }
    }

    /**
     * Called by the timer clock with the tick's elapsed time and elapsedMillis as the total.
     */
    public final void updateProgress(long elapsed, long total) {
        endCardView.onProgress();
    }

    public final void sendRequest() {
        // The message carries the current completed and videoReady flags; after completion
        // following readiness both are true, while a completion without a prior ready event sends
        // completed true with ready false.
        adController.ooooO0oo(
                new ooO0o0OO_2()
                        .ooo0OOo0(completed)
                        .OOO0Oo0(videoReady)
                        .oO0o0O());
    }
}
