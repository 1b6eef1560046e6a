/*
 * Polls a remote status endpoint and, when a response of type OrderDetail with status 1 arrives,
 * stores it, starts a countdown for its remaining minutes and schedules the next poll. init stores
 * the context, app id and offline flag and must run before any request, because addCommonParams
 * reads the context. Every successful load, from the first fetch or a later query, goes through
 * dispatchResponse. That method either opens the status screen at once or restarts the countdown
 * and the recheck timer. When the countdown finishes, openStatusActivity either reports and kills
 * the process after two seconds, or reports and launches a view intent built from the stored
 * status.
 */
package com.vivo.sdkplugin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.model.OrderDetail;
import com.vivo.sdkplugin.parser.OrderDataParser;
import com.vivo.unionsdk.ResourceHelper;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.deviceinfo.PayReporter;
import com.vivo.unionsdk.login.AccountManager;
import com.vivo.unionsdk.request.DataLoadError;
import com.vivo.unionsdk.request.DataLoadListener;
import com.vivo.unionsdk.request.DataLoader;
import com.vivo.unionsdk.request.DataResponse;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

import app.crypto.StringDecoder;
import app.crypto.StringDecoderB;

/**
 * Listens for order status changes, provides expiration countdown, and opens the status URL
 */
public class PluginStatusMonitor {
    // Status info
    private OrderDetail statusInfo = new OrderDetail();

    // countdown timer
    private StatusCountdown countdown;

    /**
     * Holds the one queued recheck so rescheduleCheck can remove it before posting a new one; it
     * stays null until the first reschedule.
     */
    private Runnable pendingRecheck;

    /**
     * Minutes between rechecks; starts at 10 and changes only to a positive interval taken from a
     * status-1 response.
     */
    private long intervalMinutes = 10;

    private Context context;

    private Handler mainHandler;

    private String appId;

    /**
     * Read first in openStatusActivity; when true that method returns before reporting or
     * launching anything.
     */
    private boolean checkedOnce = false;

    /**
     * When true, openStatusActivity takes the code-1004 branch whatever the network state.
     */
    private boolean offlineAllowed = true;

    public PluginStatusMonitor() {
        // The handler is bound to the main looper, so every response update, countdown restart and
        // recheck runs on the main thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static PluginStatusMonitor getInstance() {
        // The holder class creates the shared instance on first use; the public constructor can
        // still make other instances.
        return InstanceHolder.INSTANCE;
    }

    @SuppressLint("LongLOGTag")
    public void init(Context context, String appId, boolean offlineAllowed) {
        LOG.i(StringDecoderB.decryptString(new byte[]{}, 167),
                StringDecoder.decryptString(new byte[]{}, 69));
        this.context = context;
        this.appId = appId;
        this.offlineAllowed = offlineAllowed;
        fetchStatus();
    }

    public void fetchStatus() {
        LOG.i(StringDecoder.decryptString(new byte[]{}, 125), StringDecoder.decryptString(new byte[]{}, 95));
        HashMap<String, String> params = new HashMap<>();
        addCommonParams(params);

        // OrderDataParser turns the body into the response handed to dispatchResponse; a failed
        // load only queues a recheck after intervalMinutes.
        DataLoader.load(ResourceHelper.FETCH_STATUS_URL, params, new DataLoadListener() {

            @Override
            public void onDataLoadSucceeded(DataResponse response) {
                LOG.i(StringDecoder.decryptString(new byte[]{}, 205),
                        StringDecoderB.decryptString(new byte[]{}, 222));
                dispatchResponse(response);
            }

            @Override
            public void onDataLoadFailed(DataLoadError error) {
                LOG.i(StringDecoderB.decryptString(new byte[]{}, 161),
                        StringDecoder.decryptString(new byte[]{}, 60) + error.toString());
                rescheduleCheck();
            }
        }, new OrderDataParser());
    }

    /**
     * Builds the parameters shared by fetch and query: the app id, a fixed extra pair only when
     * Helpers.isVivoMobile returns false, the package name, another fixed pair, then the device
     * parameters that UrlHelpers appends.
     */
    private void addCommonParams(HashMap<String, String> params) {
        String id = appId;
        params.put(StringDecoderB.decryptString(new byte[]{}, 162), id);
        if (!Helpers.isVivoMobile()) {
            params.put(StringDecoderB.decryptString(new byte[]{}, 79), StringDecoderB.decryptString(new byte[]{}, 224));
        }
        String packageName = context.getPackageName();
        params.put(StringDecoder.decryptString(new byte[]{}, 167), packageName);

        params.put(StringDecoder.decryptString(new byte[]{}, 200),
                StringDecoder.decryptString(new byte[]{}, 85));

        UrlHelpers.appendDeviceParams(context, params);
    }


    /**
     * Runs only from the posted recheck; it repeats the fetch request against the query URL and
     * adds the stored order id and status once an order id is known.
     */
    private void queryStatus() {
        HashMap<String, String> params = new HashMap<>();
        addCommonParams(params);

        if (statusInfo != null && !TextUtils.isEmpty(statusInfo.getOrderId())) {
            String transType = statusInfo.getOrderId();
            params.put(StringDecoder.decryptString(new byte[]{}, 102), transType);
            String statusValue = String.valueOf(statusInfo.getStatus());
            params.put(StringDecoderB.decryptString(new byte[]{}, 14), statusValue);
        }

        DataLoader.load(ResourceHelper.QUERY_STATUS_URL, params, new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(DataResponse response) {
                dispatchResponse(response);
            }

            @Override
            public void onDataLoadFailed(DataLoadError error) {
                rescheduleCheck();
            }
        }, new OrderDataParser());
    }

    private void dispatchResponse(DataResponse response) {
        LOG.i(StringDecoder.decryptString(new byte[]{}, 106), StringDecoderB.decryptString(new byte[]{}, 241));
        // Posting to mainHandler keeps every change to statusInfo, countdown and intervalMinutes
        // on the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (response instanceof OrderDetail) {
                    OrderDetail info = (OrderDetail) response;
                    // A response that is not an OrderDetail, or whose status is not 1, is dropped
                    // without any reschedule, so polling stops until another fetch runs.
                    if (info.getStatus() != 1) {
                        return;
                    }
                    statusInfo = info;
                    int remainingMinutes = info.getRemainingMinutes();
                    // Zero or negative remaining time counts as already expired, so the screen
                    // opens now and no countdown or recheck is set up.
                    if (remainingMinutes <= 0) {
                        openStatusActivity();
                        return;
                    }

                    int intervalMin = info.getIntervalMinutes();
                    if (intervalMin > 0) {
                        intervalMinutes = intervalMin;
                    }

                    if (countdown != null) {
                        countdown.cancel();
                    }
                    // Replaces any earlier countdown; for example, 25 remaining minutes gives
                    // 1,500,000 ms, ticking every 30,000 ms.
                    countdown = new StatusCountdown(remainingMinutes * 60000L, 30 * 1000L);
                    countdown.start();

                    rescheduleCheck();
                }
            }
        });
    }

    public void openStatusActivity() {
        LOG.i(StringDecoder.decryptString(new byte[]{}, 83),
                StringDecoderB.decryptString(new byte[]{}, 238) + AccountManager.getInstance().hasActiveActivity());
        if (checkedOnce) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoderB.decryptString(new byte[]{}, 213), StringDecoder.decryptString(new byte[]{}, 7));
        // With no active activity, one extra pair is reported and the process is killed 2000 ms
        // later; nothing is launched.
        if (!AccountManager.getInstance().hasActiveActivity()) {
            params.put(StringDecoder.decryptString(new byte[]{}, 11), StringDecoder.decryptString(new byte[]{}, 151));
            PayReporter.reportWithDefaults(params, context);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Helpers.killCurrentProcess();
                }
            }, 2000);
            return;
        }

        try {
            Intent intent = new Intent(StringDecoder.decryptString(new byte[]{}, 220));
            HashMap<String, String> resultParams = new HashMap<>();
            // The code-1004 result with token and package name is used when offline is allowed or
            // the network is down; otherwise the result carries code 1001 and two fixed pairs.
            if (offlineAllowed || !NetworkUnit.isNetConnected(context)) {
                params.put(StringDecoder.decryptString(new byte[]{}, 247), StringDecoder.decryptString(new byte[]{}, 71));
                resultParams.put(StringDecoder.decryptString(new byte[]{}, 109), String.valueOf(1004));
                if (statusInfo != null) {
                    String token = statusInfo.getToken();
                    resultParams.put(StringDecoder.decryptString(new byte[]{}, 175), token);
                }
                resultParams.put(StringDecoder.decryptString(new byte[]{}, 65), context.getPackageName());
            } else {
                params.put(StringDecoder.decryptString(new byte[]{}, 206), StringDecoder.decryptString(new byte[]{}, 67));
                resultParams.put(StringDecoderB.decryptString(new byte[]{}, 215), StringDecoder.decryptString(new byte[]{}, 106));
                resultParams.put(StringDecoderB.decryptString(new byte[]{}, 20), StringDecoder.decryptString(new byte[]{}, 251));
                resultParams.put(StringDecoderB.decryptString(new byte[]{}, 225), String.valueOf(1001));
            }
            PayReporter.reportWithDefaults(params, context);
            resultParams.put(StringDecoder.decryptString(new byte[]{}, 69), context.getPackageName());
            // FLAG_ACTIVITY_NEW_TASK is needed because the stored context may not be an activity;
            // setPackage limits resolution to this app.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The data URI is a fixed base with resultParams appended as query parameters.
            intent.setData(Uri.parse(UrlHelpers.appendParams(StringDecoder.decryptString(new byte[]{}, 208), resultParams)));
            intent.setPackage(context.getPackageName());
            context.startActivity(intent);
        } catch (Exception e) {
            LOG.e(StringDecoderB.decryptString(new byte[]{}, 144), StringDecoderB.decryptString(new byte[]{}, 41) + e);
        }
    }

    /**
     * Keeps at most one recheck queued by removing the previous runnable before posting a new one.
     * With the default 10 minutes, the delay is 600,000 ms.
     */
    private void rescheduleCheck() {
        try {
            mainHandler.removeCallbacks(pendingRecheck);
        } catch (Exception e) {
            LOG.i(StringDecoderB.decryptString(new byte[]{}, 111), StringDecoderB.decryptString(new byte[]{}, 240) + e);
        }

        pendingRecheck = new Runnable() {
            @Override
            public void run() {
                queryStatus();
            }
        };

        mainHandler.postDelayed(pendingRecheck, intervalMinutes * (long) 60000);
    }

    private void showToast(String msg) {
        // Shows nothing unless an activity is active.
        if (!AccountManager.getInstance().hasActiveActivity()) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Countdown owned by the monitor; it shows a reminder once near ten minutes left and opens the
     * status screen when it ends.
     */
    public class StatusCountdown extends PluginCountdownTimer {
        // whether the reminder toast has been shown
        private boolean reminderShown = false;

        public StatusCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint("LongLOGTag")
        @Override
        public void onTick(long millisUntilFinished) {
            LOG.i(StringDecoderB.decryptString(new byte[]{}, 123),
                    StringDecoderB.decryptString(new byte[]{}, 230) + millisUntilFinished);
            // For example, 570,000 ms gives (570000+59999)/60000 = 10. The value is 10 for
            // anything above 540,000 ms up to 600,000 ms, so 30-second ticks always land in that
            // window.
            int minutes = (int) ((millisUntilFinished + 59999) / (60 * 1000)); // rounded up to whole minutes
            if (minutes == 10) {
                // reminderShown belongs to each instance, so a countdown that dispatchResponse
                // replaces can show the reminder again.
                if (!reminderShown) {
                    reminderShown = true;
                    String reminder = ConfigManager.getInstance().getConfig(StringDecoderB.decryptString(new byte[]{}, 242),
                            StringDecoderB.decryptString(new byte[]{}, 72));
                    showToast(reminder);
                }
            }
        }

        @SuppressLint("LongLOGTag")
        @Override
        public void onFinish() {
            LOG.i(StringDecoder.decryptString(new byte[]{}, 13), StringDecoderB.decryptString(new byte[]{}, 252));
            // Expiry leads to the same path as a response that arrives with no remaining minutes.
            openStatusActivity();
        }
    }

    public static class InstanceHolder {
        /**
         * Created once, when the holder class is first initialized through getInstance.
         */
        public static final PluginStatusMonitor INSTANCE = new PluginStatusMonitor();
    }
}
