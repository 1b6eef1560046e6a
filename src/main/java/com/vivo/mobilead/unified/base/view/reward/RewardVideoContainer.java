/*
 * Runs a rewarded video ad inside a virtual-view layout supplied by AdViewProvider and decides
 * when the reward is granted and what follows playback. bindAd copies the AdModel's config into
 * thresholds and flags, bindAdViews looks up the named views, and bindAdModel starts the video
 * with webInterface as its callback. Playback callbacks track position, drive the countdown, grant
 * the reward once and detect a stalled player; finishing, stalling or a back press leads to
 * handleAdAction, which opens a deeplink, an end card or a landing page. Taps arrive through
 * process and the component callbacks, pass through dispatchClick or dispatchPanelClick into
 * ClickHandler, and are reported via AdReportUtil and TrackUtil. Dialog show and dismiss events
 * pause and resume playback through onDialogShown and onDialogDismissed.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.vivo.ad.dislike.DislikeDialog;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdExtraInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdReportInfo;
import com.vivo.ad.view.AdDialog;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.info.sdk.SdkInfo;
import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.model.AdViewProvider;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.model.report.ReportEvent;
import com.vivo.mobilead.nnative.NativeHelper;
import com.vivo.mobilead.video.AdWebInterface;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.codes.StatusCodes;
import com.vivo.mobilead.unified.base.render.RenderCallback;
import com.vivo.mobilead.unified.base.render.vaf.VafUtils;
import com.vivo.mobilead.unified.base.render.view.ActionComponent;
import com.vivo.mobilead.unified.base.render.view.InfoComponent;
import com.vivo.mobilead.unified.base.render.view.RatingComponent;
import com.vivo.mobilead.unified.base.render.view.SoundComponent;
import com.vivo.mobilead.unified.base.render.view.VideoView;
import com.vivo.mobilead.unified.base.view.DelayedDialog;
import com.vivo.mobilead.unified.base.view.InteractionDialog;
import com.vivo.mobilead.unified.base.view.TipView;
import com.vivo.mobilead.unified.base.view.dialog.AdDialogBase;
import com.vivo.mobilead.unified.base.view.dialog.action.ActionInfo;
import com.vivo.mobilead.unified.base.view.dialog.listener.ActionListener;
import com.vivo.mobilead.unified.base.view.endcard.EndCardController;
import com.vivo.mobilead.unified.base.view.endcard.WebCallback;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdFlagUtil;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdUtil;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.CharUtil;
import com.vivo.mobilead.util.ClickHandler;
import com.vivo.mobilead.util.DownloadUtil;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.PackageUtils;
import com.vivo.mobilead.util.TaskManager;
import com.vivo.mobilead.util.TrackUtil;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

import org.json.JSONObject;

/**
 * Receives virtual-view events through process once bindAdViews registers it with the VafContext
 * event manager, and receives component clicks because bindAdViews passes this object to
 * bottomView.setListener.
 */
public class RewardVideoContainer extends RewardBaseView implements IEventProcessor, RenderCallback {

    private Context context;
    private AdViewProvider adViewProvider;
    /**
     * Sound toggle found in the layout; only shown and given icons when the ad style is 4,
     * otherwise hidden in bindAdViews.
     */
    SoundComponent soundSwitch;
    /**
     * Close control from the layout; hidden while the end card or delayed web page is shown and
     * shown again when onAdClose returns to the video.
     */
    ViewBase closeButton;
    AdModel adModel;
    String adRequestId;
    private int adType;
    /**
     * Placement position passed in bindAd and forwarded with every click, landing page and
     * deeplink.
     */
    int adPosition;
    /**
     * Result of the last ClickHandler.handleClickWithCallback call, attached as click result to
     * later click reports.
     */
    int clickIndex;
    private boolean startTracked; // 视频开始标记
    private TipView tipDialog;
    private AdDialogBase<AdModel> interactionDialog;
    EndCardController interactionPanel;
    /**
     * Set once in onVideoFinished; guards the one-time VIDEO_COMPLETE track and, together with
     * videoError, picks the reason strings in openAdPage and closeAd.
     */
    boolean playCompleted;
    /**
     * Taken from config flag 3 in bindAd; when set, a back press either closes at once (reward
     * already granted) or pauses and shows the reward panel.
     */
    protected boolean interactionFirst;
    /**
     * Result of AdFlagUtil.isAppAd; when true, clicks and the end of playback show the end card
     * instead of opening the landing page.
     */
    private boolean isAppAdFlag = false;
    InfoComponent endCardView;
    ActionComponent bottomView;
    private ScheduledExecutorService scheduler;
    private String reportId;
    VideoView videoPlayer;
    private boolean portrait;
    /**
     * Current mute state; seeded from bindAd's argument, then overridden by the config's mute
     * setting, and flipped by the mute action in process.
     */
    boolean muted = false;
    UnifiedVivoRewardVideoAdListener rewardVideoAdListener;
    /**
     * Set by handleAdAction; once true, showExitDialog no longer shows its tip.
     */
    private boolean adFinished = false;
    /**
     * Percentage of the duration after which thresholdReached is set. With 80 and a 30000 ms
     * video, (currentTime + 1000) / 30000 > 0.8 first holds when currentTime passes 23000.
     */
    private int completeThresholdPercent = 80;
    /**
     * Number of progress callbacks between stall checks in onVideoProgress; bindAd only replaces
     * the default of 5 with a positive config value.
     */
    private int checkInterval = 5;
    /**
     * Playback seconds needed for the reward; a value of 0 grants it as soon as the video starts.
     */
    private int rewardSeconds = 30;
    private int tickCount = 0;
    /**
     * Position seen at the previous stall check, compared against the current one every
     * checkInterval callbacks.
     */
    private long lastPosition = 0L;
    /**
     * Last position and duration from onVideoProgress; used instead of the player's values once
     * releaseVideoView has set videoPlayer to null.
     */
    long position;
    long duration;
    /**
     * Seconds shown by the countdown: the smaller of the video length in whole seconds and
     * rewardSeconds, computed in updateCountdownSeconds.
     */
    private int countdownSeconds = 0;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * End card delay from config; when positive, showEndCard first shows the web page or end card
     * and switches to the end card after this many seconds.
     */
    private long delaySeconds = 0L;
    /**
     * Records whether the end card was shown because the ad finished (true) or because of a click
     * (false); onAdClose returns to the video only in the second case for app ads.
     */
    private boolean endCardFinal = false;
    /**
     * Web page load results from the WebCallback; showEndCard shows the end card directly only
     * when the page loaded and no failure was reported.
     */
    private boolean webLoadFailed = false;
    private boolean webLoaded = false;
    private boolean videoError;
    /**
     * Set when playback passes completeThresholdPercent or when the video fails; after that a back
     * press pauses and shows the reward panel instead of ending the ad.
     */
    private boolean thresholdReached = false;
    /**
     * Set when interceptJump opens the landing page itself for an auto-open ad.
     */
    private boolean jumpHandled;
    /**
     * Marks that playback must be restarted later: set when a video error happens offline or the
     * play state changes without window focus; cleared by onWindowFocusChanged or onResume when
     * they restart the player.
     */
    private boolean pendingResume;
    /**
     * Player position saved in onVideoError; onResume restarts from it when pendingResume is set.
     */
    private long pausedPosition;
    /**
     * True while a dialog started by this view is showing; onResume does nothing while it is set.
     */
    boolean dialogShowing;
    /**
     * Latest window focus state; onPlayStateChanged re-prepares the player only while focused.
     */
    private boolean windowHasFocus;
    /**
     * Once true it stays true; every path that calls onRewardVerify checks and sets it first, so
     * the listener hears the reward at most once per container.
     */
    volatile boolean rewardGranted = false;
    /**
     * Makes onVideoBuffering report only the first buffering event.
     */
    private boolean bufferingReported;
    /**
     * While false, process consumes virtual-view events without acting on them. Cleared in bindAd
     * and when playback is within 500 ms of its end; set when the video is prepared, fails, or 500
     * ms after the end is reached.
     */
    private boolean bridgeReady = false;
    boolean webOpenedFlag = false;
    /**
     * The mute action in process works only while this is true; stopVideo sets it back to true.
     */
    private boolean interactable = true;
    /**
     * Time the show was recorded; also the key under which TaskManager schedules, cancels and
     * marks clicks for the delayed show report, and the value stored in the view tag.
     */
    protected long startTime = 0L;
    private boolean videoControlEnabled = true;
    /**
     * Configured value that chooses where the exposure is reported: 0 reports through
     * loadRewardConfig on first progress, 1 through reportAdShow from the polling task, 2 on video
     * start and 3 on the first pre-draw. bindAdModel resets it to 0 unless the ad type is 9 with a
     * video URL.
     */
    private int videoPlayCount;
    private String videoUrl;
    /**
     * Raw screen coordinates of the latest touch, recorded in dispatchTouchEvent and used by
     * handleDeepLink as the click position.
     */
    private int touchX;
    private int touchY;
    private NativeText titleText;
    private NativeImage appIcon;
    private NativeImage downloadIcon;
    private NativeText adTagText;
    private NativeText countdownText;
    private NativeLine dividerLine;
    MediaListener mediaListener;

    BackUrlInfo backUrlInfo;
    String sourceAppend;
    private AdDialog dialog;

    /**
     * Callback passed to ClickHandler for every click dispatched from this view; both methods
     * route app ads to a click-time end card and other ads to the landing page.
     */
    private ClickHandler.Callback clickCallback = new ClickHandler.Callback() {
        @Override
        public void onHandled(AdModel model) {
            if (isAppAdFlag) {
                showEndCard(false, 1);
            } else {
                openAdPage(false, 1);
            }
        }

        @Override
        public boolean interceptJump(AdModel model) {
            if (isAppAdFlag) {
                showEndCard(false, 1);
                return true;
            }
            AdExtraInfo appInfo = model.getExtraInfo();
            // An auto-open ad opens its page unless it leads to an app (jump type 1) that is installed.
            if (model.isAutoOpen() && !(appInfo != null && appInfo.getJumpType() == 1
                    && PackageUtils.isAppInstalled(context, appInfo.getPackageName()))) {
                jumpHandled = true;
                openAdPage(false, 1);
                return true;
            }
            return false;
        }
    };

    /**
     * Both listeners forward dialog events so any dialog started here pauses playback while shown
     * and resumes it after dismissal.
     */
    private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialogInterface) {
            RewardVideoContainer.this.onDialogShown();
        }
    };
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            RewardVideoContainer.this.onDialogDismissed();
        }
    };

    /**
     * Player callback installed by bindAdModel; it drives the reward countdown, reward grant,
     * stall detection and end-of-video handling for this container.
     */
    AdWebInterface webInterface = new AdWebInterface() {
        // Ensures delayedFinish is posted only once for this callback object, even though every
        // progress tick near the end calls resetBridge.
        boolean progressEnded = false;
        Runnable delayedFinish = new Runnable() {
            @Override
            public void run() {
                markBridgeReady();
            }
        };

        // Treats a failure like reaching the threshold so a back press shows the reward panel;
        // when offline it marks pendingResume so onResume can restart from the saved position.
        @Override
        public void onVideoError(int what, int extra, String message) {
            thresholdReached = true;
            videoError = true;
            markBridgeReady();
            RewardVideoContainer.this.updateButtonVisibility();
            if (RewardVideoContainer.this.mediaListener != null) {
                RewardVideoContainer.this.mediaListener.onVideoError(new VivoAdError(StatusCodes.parseLimit(what), message));
            }
            if (RewardVideoContainer.this.videoPlayer != null) {
                pausedPosition = RewardVideoContainer.this.videoPlayer.getSavedPosition();
            }
            if (!NetworkUtil.isNetworkAvailable(RewardVideoContainer.this.getContext())) {
                pendingResume = true;
            }
            AdReportUtil.reportVideoError(RewardVideoContainer.this.adModel, 1, RewardVideoContainer.this.sourceAppend, RewardVideoContainer.this.adRequestId);
        }

        @Override
        public void onVideoPrepared() {
            updateCountdownSeconds();
            RewardVideoContainer.this.updateCountdownText(countdownSeconds, 0L);
            markBridgeReady();
        }

        @Override
        public void onVideoPause() {
            if (RewardVideoContainer.this.mediaListener != null) {
                RewardVideoContainer.this.mediaListener.onVideoPause();
            }
        }

        @Override
        public void onVideoResume() {
            if (RewardVideoContainer.this.mediaListener != null) {
                RewardVideoContainer.this.mediaListener.onVideoPlay();
            }
        }

        @Override
        public void onVideoStart() {
            if (RewardVideoContainer.this.videoPlayer != null) {
                RewardVideoContainer.this.videoPlayer.hideCover();
            }
            if (RewardVideoContainer.this.mediaListener != null) {
                RewardVideoContainer.this.mediaListener.onVideoStart();
                RewardVideoContainer.this.mediaListener.onVideoPlay();
            }
            if (videoPlayCount == 0 && RewardVideoContainer.this.rewardVideoAdListener != null) {
                RewardVideoContainer.this.rewardVideoAdListener.onAdShow();
            }
            if (!RewardVideoContainer.this.rewardGranted && rewardSeconds == 0) {
                RewardVideoContainer.this.rewardGranted = true;
                if (RewardVideoContainer.this.rewardVideoAdListener != null) {
                    RewardVideoContainer.this.rewardVideoAdListener.onRewardVerify();
                }
                RewardVideoContainer.this.updateButtonVisibility();
            }
            // The start report is sent on every start, while the VIDEO_START track is sent only
            // for the first start through startTracked.
            AdReportUtil.reportVideoStart(RewardVideoContainer.this.adModel, RewardVideoContainer.this.sourceAppend, RewardVideoContainer.this.adRequestId, String.valueOf(SdkInfo.version));
            if (!startTracked) {
                startTracked = true;
                TrackUtil.track(RewardVideoContainer.this.adModel, ReportEvent.VIDEO_START, RewardVideoContainer.this.sourceAppend, null);
            }
            if (videoPlayCount == 2) {
                reportAdShow();
            }
            RewardVideoContainer.this.showInteractionTip();
            // Starts the 100 ms polling task that reports the show once the player position
            // exceeds 0.
            scheduleProgressTask();
        }

        @Override
        public void onVideoProgress(long currentTime, long totalDuration) {
            RewardVideoContainer.this.position = currentTime;
            RewardVideoContainer.this.duration = totalDuration;
            // Within 500 ms of the end, events are blocked by resetBridge; the posted
            // delayedFinish opens them again 500 ms later.
            long remaining = totalDuration - currentTime;
            boolean endReached = remaining <= 500L;
            if (endReached) {
                resetBridge();
                if (!progressEnded) {
                    progressEnded = true;
                    RewardVideoContainer.this.postDelayed(delayedFinish, 500L);
                }
            }
            tickCount = tickCount + 1;
            // 每隔若干次进度回调检查一次播放位置是否卡住
            if (tickCount % checkInterval == 0) {
                // With checkInterval 5, a check at 12400 ms after one at 12000 ms differs by 400
                // ms, under 1000, so the video is stopped, error 40221 is sent and handleAdAction
                // ends the ad; the early return skips the reward checks for this tick.
                if (Math.abs(lastPosition - currentTime) < 1000L) {
                    RewardVideoContainer.this.stopVideo();
                    if (RewardVideoContainer.this.mediaListener != null) {
                        RewardVideoContainer.this.mediaListener.onVideoError(new VivoAdError(40221, StringDecoder.decryptString(new byte[]{}, 86)));
                    }
                    if (RewardVideoContainer.this.videoPlayer != null) {
                        RewardVideoContainer.this.videoPlayer.showErrorView();
                    }
                    handleAdAction(RewardVideoContainer.this.adModel);
                    return;
                }
                lastPosition = currentTime;
            }
            // Integer division in whole seconds: with rewardSeconds 30, 29999 ms gives 29 and does
            // not grant, 30000 ms gives 30 and grants.
            if (!RewardVideoContainer.this.rewardGranted && currentTime / 1000L >= rewardSeconds) {
                RewardVideoContainer.this.rewardGranted = true;
                if (RewardVideoContainer.this.rewardVideoAdListener != null) {
                    RewardVideoContainer.this.rewardVideoAdListener.onRewardVerify();
                }
                RewardVideoContainer.this.updateButtonVisibility();
            }
            if (!RewardVideoContainer.this.rewardGranted) {
                // Until the reward is granted the countdown shows countdownSeconds minus whole
                // seconds played; with 15 and 6500 ms it shows 9.
                RewardVideoContainer.this.updateCountdownText(countdownSeconds, currentTime / 1000L);
            }
            // Adding 1000 ms makes the threshold trip about a second early; at that point a
            // granted reward hides the countdown, otherwise the countdown views are shown.
            if (!thresholdReached && (float) (currentTime + 1000L) / totalDuration > completeThresholdPercent / 100.0F) {
                thresholdReached = true;
                if (RewardVideoContainer.this.rewardGranted) {
                    RewardVideoContainer.this.updateButtonVisibility();
                } else {
                    RewardVideoContainer.this.showCountdownViews();
                }
            }
        }

        @Override
        public void onPlayStateChanged(int state) {
            // Any state other than 0 re-prepares the player, but only while the window has focus;
            // otherwise onWindowFocusChanged does it later via pendingResume.
            if (RewardVideoContainer.this.videoPlayer != null && state != 0) {
                if (windowHasFocus) {
                    RewardVideoContainer.this.videoPlayer.prepare();
                } else {
                    pendingResume = true;
                }
            }
        }

        @Override
        public void onVideoBuffering(int percent) {
            if (!bufferingReported) {
                bufferingReported = true;
                // Reports the buffered position at the first buffering event, or 0 when the player
                // has already been released.
                long currentTime = RewardVideoContainer.this.videoPlayer == null ? 0L : RewardVideoContainer.this.videoPlayer.getBufferedPosition();
                AdReportUtil.reportVideoBuffering(RewardVideoContainer.this.adModel, RewardVideoContainer.this.sourceAppend, RewardVideoContainer.this.adRequestId, String.valueOf(SdkInfo.version), currentTime, videoUrl);
            }
        }

        @Override
        public void onVideoCompletion() {
            RewardVideoContainer.this.onVideoFinished();
        }
    };

    /**
     * Listener for AdDialog instances created in showTipDialog, routed to the same pause and
     * resume logic as the other dialogs.
     */
    AdDialog.DialogListener dialogListener = new AdDialog.DialogListener() {
        @Override
        public void dismiss() {
            RewardVideoContainer.this.onDialogDismissed();
        }

        @Override
        public void onShow() {
            RewardVideoContainer.this.onDialogShown();
        }
    };

    /**
     * Removes itself on the first pre-draw after each attach, so its work runs once per attach;
     * reports the show only when videoPlayCount is 3.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            RewardVideoContainer.this.getViewTreeObserver().removeOnPreDrawListener(RewardVideoContainer.this.preDrawListener);
            if (videoPlayCount == 3) {
                reportAdShow();
            }
            return true;
        }
    };

    /**
     * Layouts for ad type 45 are treated as portrait; the InteractionDialog created here is
     * replaced in bindAd whenever the ad has a config.
     */
    public RewardVideoContainer(Context context, AdViewProvider rewardVideoAdProvider, int adType) {
        super(context);
        this.context = context;
        this.adViewProvider = rewardVideoAdProvider;
        this.adType = adType;
        this.portrait = adType == 45;
        this.tipDialog = new TipView(context);
        this.interactionDialog = new InteractionDialog(context);
        this.interactionPanel = new EndCardController(context);
    }

    /**
     * Records the show time in the view tag and the AdModel, sends the exposure report with the
     * view bounds from IdUtils, and notifies NativeHelper; it is reached from whichever point
     * videoPlayCount selects.
     */
    private void reportAdShow() {
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdShow();
        }
        startTime = System.currentTimeMillis();
        setTag(538120228, Long.valueOf(startTime));
        adModel.setShowTime(startTime);
        adModel.setStartTime(startTime);
        AdReportUtil.reportExposure(adModel, sourceAppend, adRequestId, String.valueOf(SdkInfo.version), 1, reportId, videoPlayCount);
        int[] densityParams = IdUtils.getViewBounds(this);
        TrackUtil.trackExposure(adModel, ReportEvent.SHOW, densityParams[0], densityParams[1], densityParams[2], densityParams[3], sourceAppend, null);
        NativeHelper.notifyShow();
    }

    public void showExitDialog() {
        // After handleAdAction has run, nothing is shown; otherwise the tip text depends on
        // whether the ad tag or the end card is visible.
        if (!adFinished && getContext() != null) {
            showTipText(isInteractionVisible() ? StringDecoderB.decryptString(new byte[]{}, 254)
                    : StringDecoderB.decryptString(new byte[]{}, 255));
        }
    }

    /**
     * Used once the reward is granted: the countdown and divider are hidden and the ad tag text is
     * kept visible.
     */
    public void updateButtonVisibility() {
        if (countdownText != null && countdownText.getVisibility() != ViewBase.GONE) {
            countdownText.setVisibility(ViewBase.GONE);
        }

        if (dividerLine != null && dividerLine.getVisibility() != ViewBase.GONE) {
            dividerLine.setVisibility(ViewBase.GONE);
        }

        if (adTagText != null && adTagText.getVisibility() != ViewBase.VISIBLE) {
            adTagText.setVisibility(ViewBase.VISIBLE);
        }
    }

    public void showCloseButton() {
        if (closeButton != null) {
            closeButton.setVisibility(ViewBase.VISIBLE);
        }
    }

    /**
     * Re-registers the action listener each time before showing; codes 501 and 504 close the ad,
     * 502 resumes playback, 503 and 505 are button and panel clicks that also grant the reward.
     */
    public void showRewardPanel() {
        interactionDialog.setActionListener(new ActionListener() {
            @Override
            public void onAction(int type, ActionInfo actionInfo, ClickSource clickSource) {
                AdModel model = RewardVideoContainer.this.adModel;
                switch (type) {
                    case 501:
                        RewardVideoContainer.this.closeAd();
                        break;
                    case 502:
                        RewardVideoContainer.this.onResume();
                        break;
                    case 503:
                        if (model != null && actionInfo != null) {
                            RewardVideoContainer.this.onPanelButtonClick(actionInfo.getX(), actionInfo.getY(), type, RewardVideoContainer.this.adModel, clickSource);
                        }
                        break;

                    case 504:
                        if (model != null) {
                            RewardVideoContainer.this.closeAdFromDialog();
                        }
                        break;

                    case 505:
                        if (model != null) {
                            RewardVideoContainer.this.onPanelClick(actionInfo.getX(), actionInfo.getY(), type, model, clickSource);
                        }
                        break;

                    default:
                        break;
                }
            }
        });
        // The dialog listeners pause playback when it shows and resume it when it is dismissed.
        interactionDialog.setDismissListener(dismissListener);
        interactionDialog.setShowListener(showListener);
        interactionDialog.show();
    }

    /**
     * Shown when the threshold is reached before the reward: countdown, divider and ad tag become
     * visible together.
     */
    public void showCountdownViews() {
        if (countdownText != null && countdownText.getVisibility() != ViewBase.VISIBLE) {
            countdownText.setVisibility(ViewBase.VISIBLE);
        }
        if (dividerLine != null && dividerLine.getVisibility() != ViewBase.VISIBLE) {
            dividerLine.setVisibility(ViewBase.VISIBLE);
        }
        if (adTagText != null && adTagText.getVisibility() != ViewBase.VISIBLE) {
            adTagText.setVisibility(ViewBase.VISIBLE);
        }
    }

    public void showInteractionTip() {
        if (this.tipDialog == null) {
            return;
        }
        // The tip text is one fixed string from StringDecoder and is shown each time the video
        // starts.
        String tipText = StringDecoder.decryptString(new byte[]{}, 52);
        this.tipDialog.show(tipText);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Coordinates are read after the superclass dispatch, so every touch updates them whether
        // or not a child consumed it.
        boolean result = super.dispatchTouchEvent(event);
        touchX = (int) event.getRawX();
        touchY = (int) event.getRawY();
        return result;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Adding on attach and removing on detach keeps at most one registration of
        // preDrawListener per attach.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        // Regaining focus restarts a player whose restart was deferred by onPlayStateChanged.
        windowHasFocus = z;
        if (z) {
            VideoView videoView = videoPlayer;
            if (pendingResume && videoView != null) {
                videoView.prepare();
                pendingResume = false;
            }
        }
    }

    @Override
    public boolean process(EventData eventData) {
        if (eventData == null || eventData.mVB == null || eventData.mContainer == null) {
            return false;
        } else if (!bridgeReady) {
            return true;
        } else {
            ViewBase view = eventData.mVB;
            String action = view.getAction();
            int rawX = eventData.rawX;
            int rawY = eventData.rawY;
            int x = eventData.x;
            int y = eventData.y;
            // Debug line with the action and both visibility values of the touched view.
            String info = StringDecoderB.decryptString(new byte[]{}, 35) + action + StringDecoder.decryptString(new byte[]{}, 112) + eventData.mView.getVisibility() + StringDecoder.decryptString(new byte[]{}, 24) + eventData.mVB.decideFinalVisibility();
            VOpenLog.d(StringDecoder.decryptString(new byte[]{}, 175), info);

            // The click action reads an id from the action parameter JSON and goes through
            // dispatchClick; a parse failure is logged and the id stays empty.
            if (StringDecoderB.decryptString(new byte[]{}, 5).equals(action)) {
                boolean isAutoDL = eventData.mVB.isAutoDL();
                String clickId = "";
                if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                    String actionParam = eventData.mVB.getActionParam();
                    if (!com.vivo.advv.TextUtils.isEmpty(actionParam)) {
                        try {
                            JSONObject json = new JSONObject(actionParam);
                            byte[] keyBytes = new byte[]{
                                    51, 98, 72, 89, 117, 57, 67, 82, 52, 52, 98, 110, 10
                            };
                            String keyParam = StringDecoder.decryptString(keyBytes, 190);
                            clickId = JsonParserUtil.getString(keyParam, json);
                        } catch (Exception e) {
                            String errorMsg = "" + e.getMessage();
                            String logMsg = StringDecoder.decryptString(new byte[]{}, 223);
                            LogUtil.e(logMsg, errorMsg);
                            clickId = "";
                        }
                    }
                }

                dispatchClick(null,
                        new AdClickArea()
                                .setAutoDownload(isAutoDL)
                                .setRawX(rawX)
                                .setRawY(rawY)
                                .setX(x)
                                .setY(y)
                                .setClickSource(ClickSource.NORMAL),
                        clickId, reportId, clickCallback
                );
            } else if (!com.vivo.advv.TextUtils.isEmpty(action)) {
                eventData.mVB.isAutoDL();
                String pkgName = "";
                if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                    try {
                        JSONObject json = new JSONObject(eventData.mVB.getActionParam());
                        String keyParam = StringDecoderB.decryptString(new byte[]{}, 203);
                        pkgName = JsonParserUtil.getString(keyParam, json);
                    } catch (Exception e) {
                        String errorMsg = e.getMessage();
                        String logPrefix = StringDecoderB.decryptString(new byte[]{}, 188);
                        String logMsg = logPrefix + errorMsg;
                        LogUtil.e(StringDecoder.decryptString(new byte[]{}, 172), logMsg);
                        pkgName = "";
                    }
                }

                AdClickArea clickArea = new AdClickArea()
                        .setRawX(rawX)
                        .setRawY(rawY)
                        .setX(x)
                        .setY(y)
                        .setClickResult(clickIndex)
                        .setSourceAppend(sourceAppend)
                        .setRequestId(adRequestId)
                        .setScene(1)
                        .setClickSource(ClickSource.NORMAL);

                AdModel model = adModel;
                String deviceInfo = String.valueOf(SdkInfo.version);
                String param = StringDecoder.decryptString(new byte[]{}, 143);
                AdReportUtil.reportClick(model, clickArea, pkgName, deviceInfo, param, -1, reportId);
            }

            // The dislike action opens DislikeDialog only when the download icon is visible, and
            // returns here so no later action check runs.
            if (StringDecoderB.decryptString(new byte[]{}, 166).equals(action)) {
                if (downloadIcon != null && downloadIcon.getVisibility() == ViewBase.VISIBLE) {
                    int gravity = Gravity.CENTER;
                    float angle = 0.0f;

                    if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                        try {
                            JSONObject json = new JSONObject(eventData.mVB.getActionParam());
                            int gravityValue = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[]{}, 20), json);
                            // Gravity value 2 maps to bottom, 3 to top and anything else,
                            // including 1 or a missing value, to center; the angle is read from
                            // the same JSON.
                            if (gravityValue != 1) {
                                if (gravityValue == 2) {
                                    gravity = Gravity.BOTTOM;
                                } else if (gravityValue == 3) {
                                    gravity = Gravity.TOP;
                                } else {
                                    gravity = Gravity.CENTER;
                                }
                            } else {
                                gravity = Gravity.CENTER;
                            }

                            angle = JsonParserUtil.getFloat(StringDecoder.decryptString(new byte[]{}, 9), json);
                        } catch (Exception e) {
                            String errorMsg = e.getMessage();
                            String logPrefix = StringDecoder.decryptString(new byte[]{}, 230);
                            String logMsg = logPrefix + errorMsg;
                            LogUtil.e(StringDecoderB.decryptString(new byte[]{}, 120), logMsg);
                        }
                    }

                    new DislikeDialog.Builder(context)
                            .setAdModel(adModel)
                            .setSource(sourceAppend)
                            .setOnShowListener(showListener)
                            .setOnDismissListener(dismissListener)
                            .showAt(gravity, angle);
                }
                return true;
            }

            // Start and pause actions look up a named VideoView in the touched container and drive
            // that view directly.
            if (StringDecoder.decryptString(new byte[]{}, 151).equals(action)) {
                ViewBase viewBase = eventData.mContainer.getVirtualView();
                if (viewBase != null) {
                    viewBase = viewBase.findViewBaseByName(StringDecoder.decryptString(new byte[]{}, 113));
                    if (viewBase instanceof VideoView) {
                        ((VideoView) viewBase).start();
                    }
                }
            } else if (StringDecoderB.decryptString(new byte[]{}, 226).equals(action)) {
                ViewBase viewBase = eventData.mContainer.getVirtualView();
                if (viewBase != null) {
                    viewBase = viewBase.findViewBaseByName(StringDecoder.decryptString(new byte[]{}, 196));
                    if (viewBase instanceof VideoView) {
                        ((VideoView) viewBase).pause();
                    }
                }
            }

            // The mute action is ignored while interactable is false; otherwise it flips muted and
            // updates the named video and sound views.
            if (StringDecoder.decryptString(new byte[]{}, 27).equals(action)) {
                if (!interactable) {
                    return true;
                }

                ViewBase virtualView = eventData.mContainer.getVirtualView();
                if (virtualView != null) {
                    ViewBase viewBase = virtualView.findViewBaseByName(StringDecoderB.decryptString(new byte[]{}, 63));
                    if (viewBase instanceof VideoView) {
                        muted = !muted;
                        ((VideoView) viewBase).setMute(RewardVideoContainer.this.muted);
                        ViewBase soundView = virtualView.findViewBaseByName(StringDecoder.decryptString(new byte[]{}, 123));
                        if (soundView instanceof SoundComponent) {
                            if (RewardVideoContainer.this.muted) {
                                ((SoundComponent) soundView).showMuted();
                            } else {
                                ((SoundComponent) soundView).showUnmuted();
                            }
                        }
                    }
                }
            } else if (StringDecoderB.decryptString(new byte[]{}, 255).equals(action)) {
                // Both dialog actions report the open and show an AdDialog, differing only in the
                // strategy value 1 or 0.
                AdReportUtil.reportDialogOpen(adModel, sourceAppend);
                showTipDialog(1);
            } else if (StringDecoder.decryptString(new byte[]{}, 208).equals(action)) {
                AdReportUtil.reportDialogOpen(adModel, sourceAppend);
                showTipDialog(0);
            } else if (StringDecoderB.decryptString(new byte[]{}, 134).equals(action)) {
                String logTag = StringDecoderB.decryptString(new byte[]{}, 55);
                String logMsg = StringDecoderB.decryptString(new byte[]{}, 147);
                VOpenLog.w(logTag, logMsg);
                // This action runs the back-press logic; the next one closes via onAdClose.
                handleFinish();
            } else if (StringDecoder.decryptString(new byte[]{}, 142).equals(action)) {
                String logTag = StringDecoderB.decryptString(new byte[]{}, 81);
                String logMsg = StringDecoderB.decryptString(new byte[]{}, 60);
                VOpenLog.w(logTag, logMsg);
                onAdClose();
            }

            return true;
        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener rewardVideoAdListener) {
        this.rewardVideoAdListener = rewardVideoAdListener;
    }

    @Override
    public void setMute(boolean mute) {
        muted = mute;
        if (soundSwitch != null) {
            if (muted) {
                soundSwitch.showMuted();
            } else {
                soundSwitch.showUnmuted();
            }
        }

        if (videoPlayer != null) {
            videoPlayer.setMute(muted);
        }
    }

    private void onDialogDismissedInternal() {
        dialogShowing = false;
        onResume();
    }

    /**
     * A single-thread executor polls every 100 ms until the position is above 0, then reports the
     * show for videoPlayCount 0 or 1 and shuts itself down; these reports run on the executor
     * thread.
     */
    private void scheduleProgressTask() {
        scheduler = new ScheduledThreadPoolExecutor(1);
        scheduler.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // Uses the saved progress position when the player has been released.
                int progress = videoPlayer == null ? (int) position : videoPlayer.getCurrentPosition();
                if (progress > 0) {
                    if (videoPlayCount == 0) {
                        loadRewardConfig();
                    }

                    if (videoPlayCount == 1) {
                        reportAdShow();
                    }
                    scheduler.shutdown();
                }
            }
        }, 0L, 100L, TimeUnit.MILLISECONDS);
    }

    private void closeAd() {
        closeAd(false);
    }

    private void markBridgeReady() {
        bridgeReady = true;
    }

    private void resetBridge() {
        bridgeReady = false;
    }

    /**
     * Returns true only when this call granted the reward and a listener received onRewardVerify;
     * the button views are updated whenever the grant happens.
     */
    private boolean grantRewardOnce() {
        boolean verified = false;
        if (!rewardGranted) {
            rewardGranted = true;
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onRewardVerify();
                verified = true;
            }
            updateButtonVisibility();
        }
        return verified;
    }

    /**
     * True when the ad tag is visible or the end card's main view is showing.
     */
    private boolean isInteractionVisible() {
        if (adTagText != null && adTagText.getVisibility() == ViewBase.VISIBLE) {
            return true;
        }
        if (interactionPanel.isMainVisible()) {
            return true;
        }

        return false;
    }

    /**
     * With interactionFirst, a granted reward closes and otherwise the reward panel shows. Without
     * it, a granted reward ends the ad via handleAdAction; an ungranted reward shows the panel
     * once the threshold or an error was reached, and ends the ad before that.
     */
    private void handleBackPress() {
        if (interactionFirst) {
            if (rewardGranted) {
                closeAd();
            } else {
                if (videoPlayer != null) {
                    videoPlayer.pause();
                }
                showRewardPanel();
            }
            return;
        }
        if (rewardGranted) {
            stopVideo();
            handleAdAction(adModel);
            return;
        }
        if (thresholdReached || videoError) {
            if (videoPlayer != null) {
                videoPlayer.pause();
            }
            showRewardPanel();
        } else {
            stopVideo();
            handleAdAction(adModel);
        }
    }

    /**
     * Sends the show-start report; without a config or with a show delay of 0 the show report and
     * exposure track go out at once, otherwise they are scheduled.
     */
    private void loadRewardConfig() {
        AdConfig adConfig = adModel.getConfig();

        AdReportUtil.reportShowStart(adModel, sourceAppend, adRequestId, String.valueOf(SdkInfo.version), 1, reportId);
        if (adConfig == null || adConfig.getShowDelay() == 0) {
            AdReportUtil.reportShow(adModel, sourceAppend, adRequestId, String.valueOf(SdkInfo.version), 1, reportId, -1);
            int[] density = IdUtils.getViewBounds(this);
            TrackUtil.trackExposure(adModel, ReportEvent.SHOW, density[0], density[1], density[2], density[3], sourceAppend, null);
            return;
        }
        long showDelayS = adConfig.getShowDelay();
        // The delay passed to TaskManager is the configured value minus 100, never below 0; 500
        // gives 400 and 50 gives 0.
        final long delaySec = showDelayS == 0L ? 0L : Math.max(showDelayS - 100L, 0L);
        startTime = System.currentTimeMillis();
        setTag(538120228, Long.valueOf(startTime));
        adModel.setShowTime(startTime);
        adModel.setStartTime(startTime);
        // A DelayedDialog gets the same start time so its own delay counts from the same moment.
        if (this.interactionDialog instanceof DelayedDialog) {
            ((DelayedDialog) this.interactionDialog).setStartTime(startTime);
        }
        // The task is keyed by startTime, which onRelease and closeAd use to cancel it.
        TaskManager.getInstance().schedule(startTime, new SafeRunnable() {

            @Override
            public void safelyRun() {
                AdReportUtil.reportShow(adModel, sourceAppend, adRequestId, String.valueOf(SdkInfo.version), 1, reportId, -1);
                int[] density = IdUtils.getViewBounds(RewardVideoContainer.this);
                TrackUtil.trackExposure(adModel, ReportEvent.SHOW, density[0], density[1], density[2], density[3], sourceAppend, null);
            }
        }, delaySec, adModel);
    }

    public void onVideoFinished() {
        // Grants the reward if no earlier path did, then reports completion with the player's
        // values or the saved ones, tracks completion once, stops playback and runs
        // handleAdAction.
        if (!rewardGranted) {
            rewardGranted = true;
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onRewardVerify();
            }
            updateButtonVisibility();
        }
        if (mediaListener != null) {
            mediaListener.onVideoCompletion();
        }
        int videoCurrentPosition = videoPlayer == null ? (int) position : videoPlayer.getCurrentPosition();
        int videoDuration = videoPlayer == null ? (int) duration : videoPlayer.getDuration();
        AdReportUtil.reportVideoComplete(adModel, videoCurrentPosition, videoDuration, 1, sourceAppend, adRequestId);

        if (!playCompleted) {
            playCompleted = true;
            TrackUtil.track(adModel, ReportEvent.VIDEO_COMPLETE, sourceAppend, null);
        }
        stopVideo();
        handleAdAction(adModel);
    }

    public void hideTip() {
        if (tipDialog != null) {
            tipDialog.hide();
        }
    }

    public void handleFinish() {
        handleBackPress();
    }

    public void onDialogDismissed() {
        onDialogDismissedInternal();
    }

    public void closeAdFromDialog() {
        closeAd();
    }

    public void onDialogShown() {
        // Pauses the video and end card while a dialog is shown; onResume stays blocked until
        // dismissal.
        dialogShowing = true;
        onPause();
    }

    public void onAdClose() {
        // For an app ad whose end card came from a click, closing it returns to the video and
        // shows the close control; otherwise the ad closes fully and a skip is reported.
        try {
            if (!endCardFinal && isAppAdFlag) {
                if (bottomView != null) {
                    bottomView.resume();
                }
                if (videoPlayer != null) {
                    videoPlayer.resume();
                }
                showCloseButton();
                interactionPanel.hideMainView();
            } else {
                if (bottomView != null) {
                    bottomView.stop();
                }
                closeAd(true);
                AdReportUtil.reportSkip(adModel, sourceAppend);
            }
        } catch (Exception e) {
            String logMsg = StringDecoderB.decryptString(new byte[]{}, 156) + e.getMessage();
            LogUtil.e(StringDecoder.decryptString(new byte[]{}, 206), logMsg);
        }
    }

    public void hideCloseButton() {
        if (closeButton != null) {
            closeButton.setVisibility(ViewBase.GONE);
        }
    }

    public void stopVideo() {
        // Resets interactable, hides the tip, stops the player and shuts the polling executor; a
        // failure while shutting down is ignored.
        interactable = true;
        hideTip();
        if (videoPlayer != null) {
            videoPlayer.stop();
        }
        try {
            if (scheduler != null) {
                scheduler.shutdown();
            }
        } catch (Exception e) {
        }
    }

    /**
     * After this the player field is null, so position and duration reads fall back to the values
     * saved by onVideoProgress.
     */
    public void releaseVideoView() {
        VideoView videoView = videoPlayer;
        if (videoView != null) {
            videoView.stop();
            videoView.setVisibility(ViewBase.GONE);
            videoPlayer = null;
        }
    }

    private void updateCountdownSeconds() {
        if (videoPlayer != null) {
            // Uses whole seconds: a 15000 ms video with rewardSeconds 30 gives 15; with
            // rewardSeconds 10 it gives 10.
            countdownSeconds = Math.min(videoPlayer.getDuration() / 1000, rewardSeconds);
        }
    }

    @Override
    public void onRelease() {
        double videoCurrentPosition;
        double videoDuration;
        double maxPlayDuration;
        if (bottomView != null) {
            videoCurrentPosition = bottomView.getValueX();
            videoDuration = bottomView.getValueY();
            maxPlayDuration = bottomView.getValueZ();
        } else {
            videoCurrentPosition = 0.0;
            videoDuration = 0.0;
            maxPlayDuration = 0.0;
        }
        AdReportUtil.reportActionData(adModel, sourceAppend, videoCurrentPosition, videoDuration, maxPlayDuration);
        stopVideo();
        TaskManager.getInstance().cancel(startTime);
        interactionPanel.destroy();
        if (adViewProvider != null) {
            adViewProvider.release();
        }
    }

    @Override
    public void onCloseRequest() {
        showExitDialog();
    }

    @Override
    public void onPause() {
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
        interactionPanel.pause();
        interactionPanel.setMute(true);
    }

    @Override
    public void onResume() {
        if (!dialogShowing && !videoError) {
            VideoView videoView = videoPlayer;
            if (pendingResume && videoView != null) {
                pendingResume = false;
                videoView.stop();
                videoView.playFrom(pausedPosition);
            }
            if (!interactionPanel.isMainVisible()) {
                if (videoView != null) {
                    videoView.resume();
                }
            } else {
                interactionPanel.onResume();
                interactionPanel.setMute(muted);
            }
        }
    }

    /**
     * atFinish true means the ad ended and the video is left as is; false pauses the video so
     * onAdClose can resume it. With delaySeconds 3, the web page or end card shows first and the
     * end card follows 3000 ms later.
     */
    private void showEndCard(boolean atFinish, int showType) {
        try {
            this.endCardFinal = atFinish;
            if (!atFinish) {
                if (videoPlayer != null) {
                    videoPlayer.pause();
                }
            }
            if (bottomView != null) {
                bottomView.pause();
            }
            EndCardController panel = interactionPanel;
            if (panel != null) {
                if (delaySeconds > 0L) {
                    if (!webLoadFailed && webLoaded) {
                        panel.showEndCard();
                    } else {
                        panel.showWeb();
                    }
                    hideCloseButton();
                    interactionPanel.showCloseView();
                    interactionPanel.setStyle(showType);
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RewardVideoContainer.this.interactionPanel.showEndCard();
                        }
                    }, delaySeconds * 1000L);
                } else {
                    hideCloseButton();
                    interactionPanel.showCloseView();
                    interactionPanel.setStyle(showType);
                    interactionPanel.showEndCard();
                }
            }
        } catch (Exception e) {
            String logMsg = StringDecoderB.decryptString(new byte[]{}, 187) + e.getMessage();
            LogUtil.e(StringDecoderB.decryptString(new byte[]{}, 188), logMsg);
        }
    }

    /**
     * The prompt is shown only for a click-time open after an error or completion; the reason
     * string differs when playback completed without error. The current position comes from the
     * player or the saved field.
     */
    private void openAdPage(boolean fromFinish, int source) {
        String defaultReason = StringDecoderB.decryptString(new byte[]{}, 123);
        boolean showPrompt = !fromFinish && (videoError || playCompleted);
        String reason = playCompleted && !videoError ? StringDecoderB.decryptString(new byte[]{}, 193) : defaultReason;
        int currentPosition = videoPlayer == null ? (int) this.position : videoPlayer.getCurrentPosition();
        PackageUtils.openLanding(context, adModel, false, false, backUrlInfo, sourceAppend, -1, 1, adPosition, showPrompt, reason, currentPosition, fromFinish, source);
    }

    /**
     * Marks the ad finished and releases the player. A non-empty end page URL opens a deeplink and
     * closes; otherwise app ads get the final end card, auto-open ads open the landing page and
     * close fully, and the rest show the end card with an event report.
     */
    private void handleAdAction(AdModel adData) {
        if (bottomView != null) {
            bottomView.stop();
        }
        adFinished = true;
        boolean noEndPage = TextUtils.isEmpty(adData.getEndPageUrl());
        if (!noEndPage) {
            releaseVideoView();
            PackageUtils.openDeeplink(getContext(), adData, false, false, backUrlInfo, sourceAppend, -1, 1, adPosition, false, "", -1, false);
            closeAd();
        } else {
            releaseVideoView();
            if (isAppAdFlag) {
                showEndCard(true, 2);
            } else if (adData.isAutoOpen()) {
                openAdPage(true, 2);
                closeAd(true);
            } else {
                if (closeButton != null) {
                    closeButton.setVisibility(ViewBase.GONE);
                }
                interactionPanel.showEndCard();
                String adReportParam = sourceAppend;
                AdReportUtil.reportEvent(adData, StringDecoder.decryptString(new byte[]{}, 231), adReportParam, "");
            }
        }
    }

    /**
     * Without app info all six named views are hidden; otherwise each text view is filled only
     * when the template left it empty, so template text always wins.
     */
    private void bindScoreViews(ViewBase rootView, AdModel adData) {
        ViewBase starView = rootView.findViewBaseByName(StringDecoder.decryptString(new byte[]{}, 73));
        ViewBase costView = rootView.findViewBaseByName(StringDecoder.decryptString(new byte[]{}, 156));
        ViewBase fileSizeView = rootView.findViewBaseByName(StringDecoder.decryptString(new byte[]{}, 150));
        ViewBase versionView = rootView.findViewBaseByName(StringDecoderB.decryptString(new byte[]{}, 73));
        ViewBase developerView = rootView.findViewBaseByName(StringDecoderB.decryptString(new byte[]{}, 176));
        ViewBase permissionView = rootView.findViewBaseByName(StringDecoderB.decryptString(new byte[]{}, 56));

        if (!AdValidator.hasAppInfo(adData)) {
            if (starView != null) {
                starView.setVisibility(ViewBase.GONE);
            }
            if (costView != null) {
                costView.setVisibility(ViewBase.GONE);
            }
            if (fileSizeView != null) {
                fileSizeView.setVisibility(ViewBase.GONE);
            }
            if (versionView != null) {
                versionView.setVisibility(ViewBase.GONE);
            }
            if (developerView != null) {
                developerView.setVisibility(ViewBase.GONE);
            }
            if (permissionView != null) {
                permissionView.setVisibility(ViewBase.GONE);
            }
            return;
        }

        AdExtraInfo extraInfo = adData.getExtraInfo();

        if (starView instanceof NativeText) {
            NativeText textStar = (NativeText) starView;
            if (com.vivo.advv.TextUtils.isEmpty(textStar.getText())) {
                textStar.setText(extraInfo.getName());
            }
        }
        if (costView instanceof NativeText) {
            NativeText textCost = (NativeText) costView;
            if (com.vivo.advv.TextUtils.isEmpty(textCost.getText())) {
                textCost.setText(StringDecoderB.decryptString(new byte[]{}, 206) + extraInfo.getVersionName());
            }
        }
        if (fileSizeView instanceof NativeText) {
            NativeText textFileSize = (NativeText) fileSizeView;
            if (com.vivo.advv.TextUtils.isEmpty(textFileSize.getText())) {
                // The app size is divided by 1024 with integer division before the suffix is
                // added; 2048000 becomes 2000.
                textFileSize.setText(extraInfo.getAppSize() / 1024L + StringDecoderB.decryptString(new byte[]{}, 238));
            }
        }
        if (versionView instanceof NativeText) {
            NativeText textVersion = (NativeText) versionView;
            if (com.vivo.advv.TextUtils.isEmpty(textVersion.getText())) {
                textVersion.setText(StringDecoder.decryptString(new byte[]{}, 10));
            }
        }
        if (developerView instanceof NativeText) {
            NativeText textDeveloper = (NativeText) developerView;
            if (com.vivo.advv.TextUtils.isEmpty(textDeveloper.getText())) {
                textDeveloper.setText(StringDecoder.decryptString(new byte[]{}, 233));
            }
        }
        if (permissionView instanceof NativeText) {
            NativeText textPermission = (NativeText) permissionView;
            if (com.vivo.advv.TextUtils.isEmpty(textPermission.getText())) {
                textPermission.setText(extraInfo.getDescription());
            }
        }
    }

    /**
     * The player is configured and started only when the material has a non-empty video URL and a
     * player view exists; the URL is kept for buffering reports.
     */
    private void bindAdModel(AdModel adData) {
        AdMaterial materialData = adData.getMaterial();
        videoUrl = "";
        if (materialData != null) {
            videoUrl = materialData.getVideoUrl();
            VideoView video = videoPlayer;
            if (!TextUtils.isEmpty(videoUrl) && video != null) {
                video.setVideoUrl(videoUrl);
                video.setVideoId(materialData.getVideoId());
                video.setPreviewUrl(materialData.getPreviewUrl());
                video.setMaterialType(adData.getMaterialType());
                video.setMaterialId(adData.getMaterialId());
                video.setMute(muted);
                video.setVideoCallback(webInterface);
                video.prepare();
                video.start();
            }
        }
        // The configured play count survives only for ad type 9 with a video URL; in every other
        // case exposure is reported through loadRewardConfig.
        if (adData.getAdType() != 9 || TextUtils.isEmpty(videoUrl)) {
            videoPlayCount = 0;
        }
    }

    /**
     * Keeps the title and icon views from the app layout, builds the display text, sets the
     * default download icon and passes the same text and bitmap to the end card.
     */
    private void bindEndCardViews(ViewBase rootView, AdModel adData, Context context) {
        ViewBase appLayoutView = rootView.findViewBaseByName(StringDecoder.decryptString(new byte[]{}, 7));
        if (appLayoutView != null) {
            ViewBase appNameView = appLayoutView.findViewBaseByName(StringDecoder.decryptString(new byte[]{}, 150));
            if (appNameView instanceof NativeText) {
                titleText = (NativeText) appNameView;
            }
            ViewBase appIconView = appLayoutView.findViewBaseByName(StringDecoderB.decryptString(new byte[]{}, 68));
            if (appIconView instanceof NativeImage) {
                appIcon = (NativeImage) appIconView;
            }
        }

        String appName = adData.getAppName();
        String displayText = adData.getTitle();
        if (displayText == null) {
            displayText = "";
        }
        Bitmap appIconBitmap = FileCache.getInstance().getBitmap(adData.getIconUrl());
        // 没有图标时把截断后的应用名拼到文案前面
        if (appIconBitmap == null && !TextUtils.isEmpty(appName)) {
            // Names with Chinese characters keep at most 4 characters and other names 8; a
            // 12-letter Latin name keeps its first 8 letters.
            if (CharUtil.hasChinese(appName)) {
                if (appName.length() > 4) {
                    appName = appName.substring(0, 4);
                }
            } else {
                if (appName.length() > 8) {
                    appName = appName.substring(0, 8);
                }
            }
            displayText = appName + displayText;
        }
        setImage(displayText, appIconBitmap);
        ViewBase downloadIconView = null;
        if (appLayoutView != null) {
            downloadIconView = appLayoutView.findViewBaseByName(StringDecoderB.decryptString(new byte[]{}, 78));
        }
        if (downloadIconView instanceof NativeImage) {
            this.downloadIcon = (NativeImage) downloadIconView;
            // The asset icon is used only when the template has no image source of its own.
            if (com.vivo.advv.TextUtils.isEmpty(this.downloadIcon.getSrc())) {
                String downloadIconRes = StringDecoder.decryptString(new byte[]{}, 91);
                Drawable downloadIcon = BitmapUtil.loadAssetDrawable(context, downloadIconRes);
                this.downloadIcon.setImageDrawable(downloadIcon, true);
            }
        }
        interactionPanel.setImage(displayText, appIconBitmap);
    }

    /**
     * With extra info, the rating is clamped to 4.0 through 5.0 and the count and icon are filled
     * only where the template left them empty; without it all five views are hidden.
     */
    private void bindEndCardViews2(ViewBase rootView, AdModel adData, Context context) {
        AdExtraInfo extraInfo = adData.getExtraInfo();

        ViewBase scoreViewBase = rootView.findViewBaseByName(StringDecoder.decryptString(new byte[]{}, 215));
        ViewBase scoreTextBase = rootView.findViewBaseByName(StringDecoderB.decryptString(new byte[]{}, 68));
        ViewBase scoreExtraBase = rootView.findViewBaseByName(StringDecoderB.decryptString(new byte[]{}, 31));
        ViewBase downloadCountBase = rootView.findViewBaseByName(StringDecoderB.decryptString(new byte[]{}, 113));
        ViewBase downloadIconBase = rootView.findViewBaseByName(StringDecoderB.decryptString(new byte[]{}, 120));

        if (extraInfo != null) {
            float score = extraInfo.getScore();
            // A score of 3.2 is shown as 4.0 and 5.5 as 5.0; the same clamped value feeds the
            // rating and its text.
            if (score < 4.0f) {
                score = 4.0f;
            }
            if (score > 5.0f) {
                score = 5.0f;
            }

            if (scoreViewBase instanceof RatingComponent) {
                ((RatingComponent) scoreViewBase).setRating(score);
            }

            if (scoreTextBase instanceof NativeText) {
                NativeText scoreTextView = (NativeText) scoreTextBase;
                if (com.vivo.advv.TextUtils.isEmpty(scoreTextView.getText())) {
                    scoreTextView.setText(String.valueOf(score));
                }
            }

            if (downloadCountBase instanceof NativeText) {
                NativeText downloadCountView = (NativeText) downloadCountBase;
                if (com.vivo.advv.TextUtils.isEmpty(downloadCountView.getText())) {
                    String installations = extraInfo.getDownloadCount();
                    // The download count text is set only when the count string is non-empty,
                    // followed by a fixed suffix.
                    if (!com.vivo.advv.TextUtils.isEmpty(installations)) {
                        downloadCountView.setText(installations + StringDecoder.decryptString(new byte[]{}, 34));
                    }
                }
            }

            if (downloadIconBase instanceof NativeImage) {
                NativeImage iconView = (NativeImage) downloadIconBase;
                if (com.vivo.advv.TextUtils.isEmpty(iconView.getSrc())) {
                    String iconResName = StringDecoder.decryptString(new byte[]{}, 112);
                    Drawable iconDrawable = BitmapUtil.loadAssetDrawable(context, iconResName);
                    iconView.setImageDrawable(iconDrawable, true);
                }
            }
        } else {
            if (scoreViewBase != null) {
                scoreViewBase.setVisibility(ViewBase.GONE);
            }
            if (scoreTextBase != null) {
                scoreTextBase.setVisibility(ViewBase.GONE);
            }
            if (scoreExtraBase != null) {
                scoreExtraBase.setVisibility(ViewBase.GONE);
            }
            if (downloadCountBase != null) {
                downloadCountBase.setVisibility(ViewBase.GONE);
            }
            if (downloadIconBase != null) {
                downloadIconBase.setVisibility(ViewBase.GONE);
            }
        }
    }

    /**
     * The ad tag, divider and countdown start hidden; updateCountdownText, showCountdownViews and
     * updateButtonVisibility reveal them during playback.
     */
    private void bindDownloadViews(ViewBase rootView) {
        ViewBase adTagView = rootView.findViewBaseByName(StringDecoderB.decryptString(new byte[]{}, 223));
        if (adTagView instanceof NativeText) {
            adTagView.setVisibility(ViewBase.GONE);
            adTagText = (NativeText) adTagView;

            if (com.vivo.advv.TextUtils.isEmpty(adTagText.getText())) {
                adTagText.setText(StringDecoderB.decryptString(new byte[]{}, 213));
            }
        }

        ViewBase separatorView = rootView.findViewBaseByName(StringDecoderB.decryptString(new byte[]{}, 91));
        if (separatorView instanceof NativeLine) {
            separatorView.setVisibility(ViewBase.GONE);
            dividerLine = (NativeLine) separatorView;
        }

        ViewBase countdownView = rootView.findViewBaseByName(StringDecoder.decryptString(new byte[]{}, 60));
        if (countdownView instanceof NativeText) {
            countdownView.setVisibility(ViewBase.GONE);
            countdownText = (NativeText) countdownView;
        }
    }

    /**
     * bindAd passes null adParams, so the sourceAppend set there is kept.
     */
    private void bindAdViews(AdModel adData, AdParams adParams, Context context) {
        if (adParams != null) {
            sourceAppend = adParams.getSourceAppend();
        }
        if (adParams != null) {
            adParams.getVideoPolicy();
        }

        View rootNativeView = adViewProvider.getView();
        // Views are bound only when the provider's view is an IContainer with a virtual root.
        if (rootNativeView instanceof IContainer) {
            ViewBase rootViewBase = ((IContainer) rootNativeView).getVirtualView();
            if (rootViewBase != null) {
                closeButton = rootViewBase.findViewBaseByName(StringDecoder.decryptString(new byte[]{}, 44));
                if (null != closeButton) {
                    closeButton.setVisibility(ViewBase.VISIBLE);
                }

                // The end card binds to the same root before the other lookups.
                interactionPanel.bindViews(this, rootViewBase);

                ViewBase videoPlayerBase = rootViewBase.findViewBaseByName(StringDecoderB.decryptString(new byte[]{}, 200));
                if (videoPlayerBase instanceof VideoView) {
                    videoPlayer = (VideoView) videoPlayerBase;
                    videoPlayer.setAutoPlay(true);
                    AdMaterial materialData = adData.getMaterial();
                    if (materialData != null) {
                        videoPlayer.setVideoId(materialData.getVideoId());
                        videoPlayer.setPreviewUrl(materialData.getPreviewUrl());
                    }
                    videoPlayer.setMaterialType(adData.getMaterialType());
                    videoPlayer.setMaterialId(adData.getMaterialId());
                    if (!videoControlEnabled) {
                        videoPlayer.setControlsEnabled(false);
                    }
                    // The player loops, and its mute follows the current state.
                    videoPlayer.setLooping(true);
                    videoPlayer.setMute(muted);
                }

                // The sound toggle is kept only for ad style 4; if either template icon is missing
                // both asset defaults are used, and icons are set only when both bitmaps load.
                boolean hasSoundView = AdUtil.getAdStyle(adData) == 4;
                ViewBase soundViewBase = rootViewBase.findViewBaseByName(StringDecoderB.decryptString(new byte[]{}, 255));
                if (soundViewBase instanceof SoundComponent) {
                    soundSwitch = (SoundComponent) soundViewBase;
                    if (hasSoundView) {
                        String soundOpenSrc = soundSwitch.getOpenSrc();
                        String soundCloseSrc = soundSwitch.getCloseSrc();
                        if (com.vivo.advv.TextUtils.isEmpty(soundOpenSrc) || com.vivo.advv.TextUtils.isEmpty(soundCloseSrc)) {
                            soundOpenSrc = StringDecoderB.decryptString(new byte[]{}, 152);
                            soundCloseSrc = StringDecoder.decryptString(new byte[]{}, 242);
                        }
                        Bitmap soundOpenBitmap = BitmapUtil.loadAssetBitmap(context, soundOpenSrc);
                        Bitmap soundCloseBitmap = BitmapUtil.loadAssetBitmap(context, soundCloseSrc);
                        if (soundOpenBitmap != null && soundCloseBitmap != null) {
                            soundSwitch.setIcons(new Bitmap[]{soundOpenBitmap, soundCloseBitmap});
                        }
                        if (muted) {
                            soundSwitch.showMuted();
                        } else {
                            soundSwitch.showUnmuted();
                        }
                    } else {
                        soundViewBase.setVisibility(ViewBase.GONE);
                    }
                }

                // bindEndCardViews must run before the end card's bindAdInfo, and
                // bindDownloadViews supplies the views that the countdown methods later change.
                bindEndCardViews(rootViewBase, adData, context);
                bindDownloadViews(rootViewBase);
                bindScoreViews(rootViewBase, adData);
                bindEndCardViews2(rootViewBase, adData, context);
                interactionPanel.bindAdInfo(context);
                ViewBase infoViewBase = rootViewBase.findViewBaseByName(StringDecoderB.decryptString(new byte[]{}, 6));
                if (infoViewBase instanceof InfoComponent) {
                    endCardView = ((InfoComponent) infoViewBase);
                    endCardView.bindAd(adData);
                }
                interactionPanel.onExpose();
                ViewBase bottomViewBase = rootViewBase.findViewBaseByName(StringDecoder.decryptString(new byte[]{}, 161));
                if (bottomViewBase instanceof ActionComponent) {
                    bottomView = (ActionComponent) bottomViewBase;
                    // The report id used in every click report comes from this bottom component.
                    reportId = bottomView.getReportId();
                    bottomView.setListener(this);
                    ViewBase bannerViewBase = rootViewBase.findViewBaseByName(StringDecoderB.decryptString(new byte[]{}, 131));
                    bottomView.bind(adModel, bannerViewBase);
                }
            }

            AdViewProvider adViewProviderLocal = adViewProvider;
            if (adViewProviderLocal != null) {
                VafContext vafContext = adViewProviderLocal.getVafContext();
                if (vafContext != null) {
                    // The event processor is registered, the view added and playback started only
                    // when the provider has a VafContext.
                    vafContext.getEventManager().register(0, this);
                    addView(rootNativeView);
                    bindAdModel(adData);
                }
            }
        }
    }

    @Override
    public void bindAd(AdModel adData, BackUrlInfo eventInfo, String source, int position, int positionType, boolean shouldMute) {
        this.adModel = adData;
        this.backUrlInfo = eventInfo;
        this.sourceAppend = source;
        this.adRequestId = adData.getRequestId();
        adPosition = position;
        isAppAdFlag = AdFlagUtil.isAppAd(adData);
        muted = shouldMute;

        AdConfig adConfig = adData.getConfig();
        if (adConfig != null && this.context != null) {
            // A delayed dialog is used when the reward style is 1 and the dialog mode is not 1;
            // otherwise a plain InteractionDialog.
            boolean shouldUseDelayedDialog = adData.getConfig().getRewardStyle() == 1
                    && adData.getConfig().getDialogMode() != 1;

            if (shouldUseDelayedDialog) {
                this.interactionDialog = new DelayedDialog(this.context, adData.getConfig().getDialogDelay());
            } else {
                this.interactionDialog = new InteractionDialog(this.context);
            }

            this.muted = adData.getConfig().isMute();
        }

        if (interactionDialog != null) {
            interactionDialog.setAdModel(adData);
        }

        // Blocks virtual-view events until the new video is prepared or fails.
        resetBridge();

        AdConfig rewardConfig = adData.getConfig();
        if (rewardConfig != null) {
            // Config flag 3 equal to 1 enables interactionFirst; rewardSeconds, end card delay,
            // control setting and play count are all taken from this config.
            interactionFirst = PackageUtils.getFlag(rewardConfig.getFlags(), 3) == 1;
            completeThresholdPercent = rewardConfig.getCompletePercent();
            if (rewardConfig.getCheckInterval() > 0) {
                checkInterval = rewardConfig.getCheckInterval();
            }
            rewardConfig.getSkipPercent();
            rewardSeconds = rewardConfig.getRewardSeconds();
            delaySeconds = rewardConfig.getEndCardDelay();
            videoControlEnabled = rewardConfig.isVideoControlEnabled();
            videoPlayCount = rewardConfig.getVideoPlayCount();
            muted = rewardConfig.isMute();
        }

        interactionPanel.setData(adData, source, eventInfo, position, positionType);
        bindAdViews(adData, null, context);
        interactionPanel.setAppAd(isAppAdFlag);
        interactionPanel.setPortrait(portrait);
        interactionPanel.setMute(muted);

        if (videoPlayer != null) {
            videoPlayer.setMute(muted);
        }

        // In portrait a load failure only clears webOpenedFlag; otherwise it sets webLoadFailed
        // and reports the failure once per callback. Clicks are reported only in portrait, with
        // -999 coordinates and area 6.
        interactionPanel.setWebCallback(new WebCallback() {
            private boolean failureReported = false;

            @Override
            public void onLoadFailed(String message) {
                if (portrait) {
                    webOpenedFlag = false;
                } else {
                    webLoadFailed = true;
                    if (!failureReported) {
                        String order = StringDecoder.decryptString(new byte[]{}, 99);
                        AdReportUtil.reportEvent(adModel, order, source, "");
                        failureReported = true;
                    }
                }
            }

            @Override
            public void onLoaded() {
                webOpenedFlag = true;
                webLoaded = true;
            }

            @Override
            public void onClick(int clickType, boolean isLeft, ClickSource clickSource) {
                if (portrait) {
                    AdClickArea clickArea = new AdClickArea()
                            .setRawX(-999)
                            .setRawY(-999)
                            .setX(-999)
                            .setY(-999)
                            .setRatioX(0.0)
                            .setRatioY(0.0)
                            .setArea(6)
                            .setClickMode(1)
                            .setClickSource(clickSource);
                    reportPanelClick(clickArea, false, "", -1);

                    if (rewardVideoAdListener != null) {
                        rewardVideoAdListener.onAdClick();
                    }
                }
            }

            @Override
            public void onDismiss() {
            }
        });
        // Starts loading the end card's web page after the callback is installed, so its result is
        // received.
        interactionPanel.loadWebPage();
    }

    public void onPanelClick(int x, int y, int actionType, AdModel adData, ClickSource clickSource) {
        // Code 505 dispatches through ClickHandler and grants the reward; any other code goes
        // through handleDeepLink. onAdClick is called in both cases.
        boolean isAppAd = DownloadUtil.isPanelAutoDownload(adData);
        if (actionType == 505) {
            AdClickArea clickArea = new AdClickArea()
                    .setAutoDownload(isAppAd)
                    .setArea(4)
                    .setButtonType(1)
                    .setClickMode(1)
                    .setX(x)
                    .setY(y)
                    .setClickSource(clickSource);
            dispatchPanelClick(clickArea, false, actionType, clickCallback);
            grantRewardOnce();
        } else {
            AdClickArea clickArea = new AdClickArea()
                    .setAutoDownload(isAppAd)
                    .setArea(4)
                    .setButtonType(1)
                    .setClickMode(1)
                    .setX(x)
                    .setY(y)
                    .setClickSource(clickSource);
            handleDeepLink(clickArea);
        }
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdClick();
        }
    }

    public void onPanelButtonClick(int x, int y, int actionType, AdModel adData, ClickSource clickSource) {
        // Code 503 dispatches through ClickHandler and grants the reward; any other code is sent
        // as button type 2 with click mode 2 through handleDeepLink.
        boolean adFlag = DownloadUtil.isButtonAutoDownload(adData);
        if (actionType == 503) {
            AdClickArea clickArea = new AdClickArea()
                    .setX(x)
                    .setY(y)
                    .setArea(4)
                    .setButtonType(1)
                    .setClickMode(1)
                    .setClickSource(clickSource)
                    .setAutoDownload(adFlag);
            dispatchPanelClick(clickArea, false, actionType, clickCallback);
            grantRewardOnce();
        } else {
            AdClickArea clickArea = new AdClickArea()
                    .setX(x)
                    .setY(y)
                    .setArea(4)
                    .setButtonType(2)
                    .setClickMode(2)
                    .setClickSource(clickSource)
                    .setAutoDownload(adFlag);
            handleDeepLink(clickArea);
        }
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdClick();
        }
    }

    /**
     * Works only inside an Activity that is not finishing; it uses the last recorded touch as the
     * raw position and reports with action count -2.
     */
    private void handleDeepLink(AdClickArea clickArea) {
        Context context = getContext();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        boolean landingPage = clickArea.actionType == 2;
        clickArea.setSourceAppend(sourceAppend)
                .setRequestId(adRequestId)
                .setBackUrlInfo(backUrlInfo)
                .setScene(1)
                .setPosition(adPosition)
                .setRawX(touchX)
                .setRawY(touchY)
                .setRatioY(0.0)
                .setRatioX(0.0)
                .setLandingPage(landingPage);
        adModel.markClicked();

        ClickHandler.handleClick(context, adModel, clickArea);
        String downloadUrl = StringDecoder.decryptString(new byte[]{}, 160);
        reportPanelClick(clickArea, false, downloadUrl, -2);
    }

    public void closeAd(boolean isFullClose) {
        // The listener hears the close first; a normal close reports type 7, a full close reports
        // type 16 with a reason that depends on completion without error.
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdClose();
        }
        int positionValue = videoPlayer == null ? 0 : videoPlayer.getCurrentPosition();
        if (!isFullClose) {
            AdReportUtil.reportClose(adModel, sourceAppend, adRequestId, 1, positionValue, 7);
        } else {
            String skipPercentage = StringDecoder.decryptString(new byte[]{}, 108);
            if (playCompleted && !videoError) {
                skipPercentage = StringDecoderB.decryptString(new byte[]{}, 144);
            }

            AdReportUtil.reportCloseWithInfo(adModel, sourceAppend, adRequestId, -1, positionValue, 16, skipPercentage, -1, null);
        }
        // Cancels the delayed show report and stops playback before finishing the hosting
        // Activity.
        TaskManager.getInstance().cancel(startTime);
        stopVideo();
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Creates a new AdDialog on each call; nothing is shown when the model is missing or the
     * dialog is already showing.
     */
    private void showTipDialog(int skipAccuracyStrategy) {
        if (adModel == null) {
            return;
        }

        dialog = new AdDialog(getContext(), adModel, sourceAppend);
        if (dialogListener != null) {
            dialog.setDialogListener(dialogListener);
        }

        if (dialog == null || dialog.isShowing()) {
            return;
        }

        dialog.show(skipAccuracyStrategy);
    }

    @Override
    public void onFeedbackClick(ViewBase view, AdReportInfo reportInfo, boolean disableReport) {
        String deeplink = VafUtils.getActionParamValue(view);
        AdClickArea clickArea = new AdClickArea();
        clickArea.setRawX(-999)
                .setRawY(-999)
                .setX(-999)
                .setY(-999)
                .setClickSource(ClickSource.COMPONENT);
        dispatchClick(reportInfo, clickArea, deeplink, reportId, clickCallback);
    }

    @Override
    public void onPriceActionClick(ViewBase view, boolean isConverted, String downloadUrl, int actionButtonCount, double realPrice, int mainX, int mainY, int upX, int upY) {
        AdClickArea clickArea = new AdClickArea();
        clickArea.setRawX(mainX)
                .setRawY(mainY)
                .setX(upX)
                .setY(upY)
                .setClickSource(ClickSource.COMPONENT);
        dispatchClick(null, clickArea, downloadUrl, reportId, clickCallback);
    }

    @Override
    public void onActionClick(ViewBase view, boolean isConverted, String downloadUrl, int mainX, int mainY, int upX, int upY) {
        AdClickArea clickArea = new AdClickArea();
        clickArea.setRawX(mainX)
                .setRawY(mainY)
                .setX(upX)
                .setY(upY)
                .setClickSource(ClickSource.NORMAL);
        dispatchClick(null, clickArea, downloadUrl, reportId, clickCallback);
    }

    private void dispatchClick(AdReportInfo reportInfo, AdClickArea clickArea, String downloadUrl, String traceId, ClickHandler.Callback callback) {
        // onAdClick is called before the Activity check, so the listener hears the click even when
        // no Activity can handle it.
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdClick();
        }
        Context context = getContext();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }

        clickArea.setArea(-1)
                .setButtonType(-1)
                .setSourceAppend(sourceAppend)
                .setRequestId(adRequestId)
                .setBackUrlInfo(backUrlInfo)
                .setScene(1)
                .setPosition(adPosition)
                .setLandingPage(false);
        adModel.markClicked();

        // Saves ClickHandler's result in clickIndex, which reportClick attaches to the report
        // right after.
        clickIndex = ClickHandler.handleClickWithCallback(context, adModel, clickArea, callback);
        reportClick(reportInfo, clickArea, downloadUrl, StringDecoder.decryptString(new byte[]{}, 240), -1, traceId);
    }

    public void reportClick(AdReportInfo reportInfo, AdClickArea clickArea, String downloadUrl, String dspId, int actionButtonCount, String traceId) {
        // Marks the scheduled show task for startTime as clicked, sends the click track with -999
        // placeholders for the extra coordinates, then the click report.
        TaskManager.getInstance().markClicked(startTime);
        TrackUtil.trackClick(adModel, ReportEvent.CLICK, clickArea.rawX, clickArea.rawY, clickArea.x, clickArea.y, -999, -999, -999, -999, reportInfo, sourceAppend, clickArea.trackExtra, null);
        clickArea.setSourceAppend(sourceAppend).setClickResult(clickIndex).setRequestId(adRequestId).setScene(1);
        AdReportUtil.reportClick(adModel, clickArea, downloadUrl, String.valueOf(SdkInfo.version), dspId, actionButtonCount, traceId);
    }

    public void reportPanelClick(AdClickArea clickArea, boolean autoDownload, String downloadUrl, int actionButtonCount) {
        // Panel clicks are tracked with a report info built from the ad id and the view
        // coordinates of the click.
        TaskManager.getInstance().markClicked(startTime);
        AdReportInfo reportInfo = new AdReportInfo(adModel.getAdId());
        reportInfo.setViewX(clickArea.viewX);
        reportInfo.setViewY(clickArea.viewY);
        TrackUtil.trackClick(adModel, ReportEvent.CLICK, clickArea.rawX, clickArea.rawY, clickArea.x, clickArea.y, -999, -999, -999, -999, reportInfo, sourceAppend, clickArea.trackExtra, null);
        AdModel adt = adModel;
        Map<String, String> kvMap = new HashMap<>();
        boolean checkMAd = actionButtonCount == 3 || actionButtonCount == 4 || actionButtonCount == 505 || actionButtonCount == 503;
        if (checkMAd && adt != null && adt.getConfig() != null && adt.getConfig().getRewardStyle() == 1) {
            List<AdItem> adItemList = adt.getConfig().getItems();
            if (adItemList != null && adItemList.size() > 0) {
                AdItem adItem = adItemList.get(0);
                if (adItem != null) {
                    int countdown = adItem.getCountdown();
                    if (actionButtonCount == 505 || actionButtonCount == 503) {
                        if (countdown >= 10) {
                            String objectId = String.valueOf(10);
                            kvMap.put(StringDecoderB.decryptString(new byte[]{}, 7), objectId);
                        }
                    } else {
                        if (countdown > 0) {
                            String objectId = String.valueOf(countdown);
                            kvMap.put(StringDecoderB.decryptString(new byte[]{}, 182), objectId);
                        }
                    }
                }
            }
        }
        if (actionButtonCount == 505) {
            String objectId = String.valueOf(0);
            kvMap.put(StringDecoderB.decryptString(new byte[]{}, 31), objectId);
        } else if (actionButtonCount == 503) {
            String objectId = String.valueOf(1);
            kvMap.put(StringDecoder.decryptString(new byte[]{}, 38), objectId);
        }
        // The saved clickIndex and request data are attached before the panel click report is
        // sent.
        clickArea.setClickResult(clickIndex).setSourceAppend(sourceAppend).setRequestId(adRequestId).setScene(1);
        AdReportUtil.reportPanelClick(adModel, -1, clickArea, String.valueOf(SdkInfo.version), autoDownload, downloadUrl, -999);
    }

    /**
     * The action type is passed on as the action button count of the panel click report.
     */
    private void dispatchPanelClick(AdClickArea clickArea, boolean autoDownload, int actionType, ClickHandler.Callback callback) {
        Context context = getContext();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        boolean landingPage = clickArea.actionType == 2;
        clickArea.setSourceAppend(sourceAppend).setRequestId(adRequestId).setBackUrlInfo(backUrlInfo).setScene(1).setPosition(adPosition).setLandingPage(landingPage);
        adModel.markClicked();

        ClickHandler.handleClickWithCallback(context, adModel, clickArea, callback);
        reportPanelClick(clickArea, autoDownload, "", actionType);
    }

    public void showTipText(String text) {
        if (tipDialog != null) {
            tipDialog.show(text);
        }
    }

    public void updateCountdownText(long totalSec, long passedSec) {
        // Negative values or a missing countdown view are ignored; with totalSec 15 and passedSec
        // 6 the text shows 9 between a fixed prefix and suffix.
        if (totalSec < 0L || passedSec < 0L || countdownText == null) {
            return;
        }
        if (countdownText.getVisibility() != ViewBase.VISIBLE) {
            countdownText.setVisibility(ViewBase.VISIBLE);
        }
        String left = String.valueOf(totalSec - passedSec);
        String countdownContent = StringDecoder.decryptString(new byte[]{}, 45) + left + StringDecoder.decryptString(new byte[]{}, 98);
        countdownText.setText(countdownContent);
    }

    public void setImage(String str, Bitmap bitmap) {
        // Without a bitmap the icon view is hidden; the title is set only for non-empty text.
        if (bitmap != null) {
            if (appIcon != null) {
                appIcon.setBitmap(bitmap);
            }
        } else if (appIcon != null) {
            appIcon.setVisibility(ViewBase.GONE);
        }
        if (titleText != null && !TextUtils.isEmpty(str)) {
            titleText.setText(str);
        }
    }
}
