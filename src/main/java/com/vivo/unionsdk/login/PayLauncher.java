/*
 * Decides, for each pay or user-center request, whether to pass it to a separately installed
 * client app, hand it back to the caller, or finish it through SdkManager. It bases this on
 * installed app version codes, on whether the device is a vivo phone, and on two config values.
 * The start methods reset state, store the request (payType, activity, payInfo, callback,
 * requestCode), and then return early, send a jump command, or open a client activity. When
 * control comes back, onResumeState or onResume calls dispatchPay to run the stored request, or
 * reportPayFailure to report failure. The object is stateful: a start call must come before resume
 * handling, and jumpStarted and payStarted block a repeated start until they are cleared.
 */
package com.vivo.unionsdk.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.ConfigStore;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.plugin.PluginServiceClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

/**
 * description: 负责兼容旧版本客户端的支付逻辑
 */
class PayLauncher {
    /**
     * Application context, so version lookups, config reads and toasts do not hold on to an
     * activity.
     */
    private final Context appContext;

    /**
     * Activity that dispatchPay and jumpOrFinish act on; both only log and return while it is
     * null.
     */
    private Activity activity;
    private VivoPayInfo payInfo;
    private VivoPayCallback callback;
    /**
     * 0：startPay，1：startPayWithInfo，2：startPayViaClient
     */
    private int payType = -1;
    /**
     * Set by startPayWithInfo and cleared by clearJumpFlags or a type 1 failure; while true,
     * startPayWithInfo returns true at once.
     */
    private boolean payStarted = false;
    /**
     * Stored only by startPayViaClient; payWithMode reads it in the type 2 dispatch.
     */
    private int requestCode = -1;
    /**
     * Same guard as payStarted, for startPay; a type 0 failure clears it.
     */
    private boolean jumpStarted = false;
    /**
     * Set when onResumeState gets no activity, so that the next onResume runs dispatchPay;
     * onResume always clears it.
     */
    private boolean resumePending = false;

    /**
     * Keeps only the application context, so the caller's activity can be released.
     */
    public PayLauncher(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Drops the stored request so that a later dispatchPay or reportPayFailure has nothing left to
     * act on.
     */
    private void reset() {
        this.payType = -1;
        this.payInfo = null;
        this.callback = null;
        this.requestCode = -1;
        this.activity = null;

        // The guard flags are cleared only when the looked-up app has a version code of zero or
        // less; otherwise they survive the reset.
        if (Helpers.getAppVersionCode(appContext, StringDecoderB.decryptString(new byte[]{}, 132)) <= 0) {
            clearJumpFlags();
        }
    }

    /**
     * A negative version code counts as not old, so only a vivo device with version 0 to 599
     * yields true.
     */
    private boolean isOldVivoApp() {
        int version = Helpers.getAppVersionCode(appContext, StringDecoder.decryptString(new byte[]{}, 238));
        if (version < 0) {
            return false;
        }
        return version < 600 && Helpers.isVivoMobile();
    }

    public void clearJumpFlags() {
        this.jumpStarted = false;
        this.payStarted = false;
    }

    /**
     * 拉起支付
     */
    public boolean startPay(Activity a, int requestCode) {
        // Flow: guard against repeats, store the request, then either fail through jumpOrFinish,
        // return true for versions below 600, or send the jump command and return false.
        LOG.i(StringDecoderB.decryptString(new byte[]{}, 148),
                StringDecoder.decryptString(new byte[]{}, 148) + requestCode + StringDecoder.decryptString(new byte[]{}, 239) + a);
        reset();
        resumePending = false;
        // Returning true here leaves the earlier state untouched except for the reset above.
        if (jumpStarted || isOldVivoApp()) {
            return true;
        }
        // Set before the version checks, so a failing check still blocks a second startPay until
        // reportPayFailure or clearJumpFlags clears it.
        jumpStarted = true;
        this.payType = 0;
        this.activity = a;
        int versionCode = Helpers.getAppVersionCode(appContext, StringDecoderB.decryptString(new byte[]{}, 17));
        String freeSdkMaxVersion = ConfigManager.getInstance().getConfig(StringDecoder.decryptString(new byte[]{}, 246), "");
        String openSysService = ConfigManager.getInstance().getConfig(StringDecoder.decryptString(new byte[]{}, 43), "");
        // An empty config value means false; otherwise it goes through Boolean.parseBoolean, so
        // any text other than "true" (case ignored) is also false.
        boolean openService = TextUtils.isEmpty(openSysService) ? false : Boolean.parseBoolean(openSysService);
        // Stays -1 when the config is empty or not a number, which makes the versionCode <
        // maxVersion test false for every non-negative version.
        int maxVersion = -1;
        if (!TextUtils.isEmpty(freeSdkMaxVersion)) {
            try {
                maxVersion = Integer.parseInt(freeSdkMaxVersion);
            } catch (Exception e) {
                LOG.e(StringDecoderB.decryptString(new byte[]{}, 75),
                        StringDecoder.decryptString(new byte[]{}, 71), e);
            }
        }
        // Example: on a non-vivo device with version 700, maxVersion 800 and openService true, the
        // last clause matches and the request fails; on a vivo device with requestCode 1 and
        // version 300, none match and the next branch returns true.
        if (versionCode < 0 || (requestCode == 0 && versionCode < 9) || (requestCode == 2 && versionCode < 600) || (!Helpers.isVivoMobile() && versionCode < 600)
                || (!Helpers.isVivoMobile() && versionCode < maxVersion && openService)) {
            // Called with result 0, so if the activity is not finishing this opens the client
            // activity; if it is finishing, a failure is reported.
            jumpOrFinish(0, true);
            LOG.i(StringDecoderB.decryptString(new byte[]{}, 218), StringDecoderB.decryptString(new byte[]{}, 168));
            return false;
        }

        if (versionCode < 600) {
            LOG.i(StringDecoder.decryptString(new byte[]{}, 201),
                    StringDecoderB.decryptString(new byte[]{}, 252));
            return true;
        } else if (versionCode >= 600) {
            LOG.i(StringDecoderB.decryptString(new byte[]{}, 208),
                    StringDecoder.decryptString(new byte[]{}, 248));
            // At this point versionCode is at least 600, so the else-if test always holds.
            sendJumpCommand(a);
        }

        return false;
    }

    /**
     * 版本检测
     *
     * @return 高版本返回true，否则false
     */
    public boolean checkPayVersion(Activity activity) {
        // Stored so that jumpOrFinish has an activity, but payType is left unchanged, so a later
        // failure report uses whatever type is still stored.
        this.activity = activity;
        int payVersion = Helpers.getAppVersionCode(activity, StringDecoder.decryptString(new byte[]{}, 153));
        // Example: version 3369 fails through jumpOrFinish; version 3370 returns true.
        if (payVersion < 3370) {
            jumpOrFinish(0, true);
            return false;
        }
        return true;
    }

    /**
     * Asks CommandClient whether the installed app reports the ability named by the decoded key.
     */
    public boolean hasJumpAbility() {
        if (CommandClient.getInstance().checkApkAbility(StringDecoderB.decryptString(new byte[]{}, 71))) {
            return true;
        }
        return false;
    }

    public void onResume() {
        LOG.i(StringDecoderB.decryptString(new byte[]{}, 138),
                StringDecoderB.decryptString(new byte[]{}, 229) + payType + StringDecoder.decryptString(new byte[]{}, 94) + resumePending);
        // Runs the request held back by onResumeState when that call had no activity.
        if (resumePending) {
            dispatchPay();
        }
        resumePending = false;
    }

    private void sendJumpCommand(Activity a) {
        // Command id 25, with no extra data, sent to the server keyed by the activity's package
        // name.
        JumpCommand jumpCommand = new JumpCommand(a, 25, null);
        CommandClient.getInstance().sendCommandToServer(a.getPackageName(), jumpCommand);
    }

    private void dispatchPay() {
        LOG.i(StringDecoder.decryptString(new byte[]{}, 102), StringDecoder.decryptString(new byte[]{}, 146) + payType);
        // Returns without reset, so the stored request stays in place for a later call.
        if (activity == null) {
            LOG.e(StringDecoder.decryptString(new byte[]{}, 68),
                    StringDecoderB.decryptString(new byte[]{}, 189));
            return;
        }
        // Type 0 opens the user center, 1 runs a plain pay, 2 runs payWithMode with the stored
        // requestCode; -1 does nothing.
        switch (payType) {
            case 0:
                SdkManager.getInstance().openUserCenter(activity);
                break;
            case 1:
                SdkManager.getInstance().pay(activity, payInfo, callback);
                break;
            case 2:
                SdkManager.getInstance().payWithMode(activity, payInfo, callback, requestCode);
                break;
        }
        // Clears the request after dispatch, so onResume after onResumeState(true, ...) finds no
        // activity and only logs.
        reset();
    }

    /**
     * Same flow as startPay, plus checks on the order number and withhold flag; this one stores
     * payInfo and callback for a later dispatch or failure report.
     */
    public boolean startPayWithInfo(Activity a, VivoPayInfo payInfo, VivoPayCallback callback, int requestCode) {
        reset();
        resumePending = false;
        // requestCode is passed to isLegacyPayAllowed as its payType argument.
        if (payStarted || isLegacyPayAllowed(requestCode)) {
            return true;
        }
        payStarted = true;
        this.payType = 1;
        this.activity = a;
        this.payInfo = payInfo;
        this.callback = callback;

        // The version lookup and config parsing repeat startPay's rules: an empty config means
        // false or -1, and an unparsable number is logged and left at -1.
        int versionCode = Helpers.getAppVersionCode(this.appContext, StringDecoder.decryptString(new byte[]{}, 78));
        String freeMaxVersion = ConfigManager.getInstance().getConfig(StringDecoderB.decryptString(new byte[]{}, 12), "");
        String openSysService = ConfigManager.getInstance().getConfig(StringDecoderB.decryptString(new byte[]{}, 20), "");
        boolean openService = TextUtils.isEmpty(openSysService) ? false : Boolean.parseBoolean(openSysService);
        int maxVersion = -1;
        if (!TextUtils.isEmpty(freeMaxVersion)) {
            try {
                maxVersion = Integer.parseInt(freeMaxVersion);
            } catch (Exception e) {
                LOG.e(StringDecoderB.decryptString(new byte[]{}, 85),
                        StringDecoder.decryptString(new byte[]{}, 221), e);
            }
        }
        // Example: a non-empty order number with version 1700, or a withhold payment with version
        // 2100, fails before the general checks run.
        if (payInfo != null && ((!TextUtils.isEmpty(payInfo.getCpOrderNo()) && versionCode < 1800) || (payInfo.isWithHoldPay() && versionCode < 2110))) {
            jumpOrFinish(0, true);
            return false;
        }

        if (versionCode < 0 || (requestCode == 0 && versionCode < 9) || (requestCode == 2 && versionCode < 600)
                || (!Helpers.isVivoMobile() && versionCode < 600) || (!Helpers.isVivoMobile() && versionCode < maxVersion && openService)) {
            jumpOrFinish(0, true);
            LOG.i(StringDecoder.decryptString(new byte[]{}, 150),
                    StringDecoder.decryptString(new byte[]{}, 143));
            return false;
        }

        // Versions below 600 that passed the checks return true with payStarted still set.
        if (versionCode < 600) {
            LOG.i(StringDecoderB.decryptString(new byte[]{}, 104),
                    StringDecoderB.decryptString(new byte[]{}, 247));
            return true;
        } else if (versionCode >= 600) {
            LOG.i(StringDecoder.decryptString(new byte[]{}, 6),
                    StringDecoderB.decryptString(new byte[]{}, 111));
            sendJumpCommand(a);
        }
        return false;
    }

    /**
     * 版本检测
     *
     * @return 高版本返回true，否则false
     */
    public boolean checkRechargeVersion(Activity activity) {
        this.activity = activity;
        int payVersion = Helpers.getAppVersionCode(activity, StringDecoderB.decryptString(new byte[]{}, 167));
        // Same pattern as checkPayVersion, with threshold 4200.
        if (payVersion < 4200) {
            jumpOrFinish(0, true);
            return false;
        }
        return true;
    }

    public boolean isSupportedVersion(Context a) {
        int version = Helpers.getAppVersionCode(a, StringDecoder.decryptString(new byte[]{}, 135));
        // Checks the given context's lookup directly, with no activity stored and no jump.
        return version >= 5320;
    }

    /**
     * Unlike the other start methods, this sets no guard flag, so repeated calls are not blocked.
     */
    public boolean startPayViaClient(Activity a, VivoPayInfo payInfo, VivoPayCallback callback, int requestCode, int payMode, boolean isCombP) {
        reset();
        resumePending = false;
        // A negative version satisfies versionCode < 21 below, so that case also chooses the
        // client path.
        int versionCode = Helpers.getAppVersionCode(this.appContext, StringDecoderB.decryptString(new byte[]{}, 125));
        LOG.i(StringDecoderB.decryptString(new byte[]{}, 221),
                StringDecoder.decryptString(new byte[]{}, 89) + versionCode);

        // Example: an empty order number with version 1400 and isCombP true reaches the last
        // clause and sets startSys.
        boolean startSys = payInfo != null && !TextUtils.isEmpty(payInfo.getCpOrderNo()) && versionCode < 1800;
        startSys = startSys || versionCode < 21;
        startSys = startSys || (versionCode < 600 && !Helpers.isVivoMobile());
        startSys = startSys || (isCombP && versionCode < 1500);
        // The jump uses the SDK's top activity, while the caller's activity is stored for the
        // later dispatchPay.
        Activity appActivity = SdkManager.getInstance().getTopActivity();
        // The request is stored only when the jump happens; otherwise the state stays as reset
        // cleared it.
        if (startSys && appActivity != null) {
            this.payType = 2;
            this.activity = a;
            this.payInfo = payInfo;
            this.callback = callback;
            this.requestCode = requestCode;
            final Map<String, String> CommandParams = new HashMap<String, String>();
            // Same parameter pair as jumpOrFinish, with the second value fixed to true.
            CommandParams.put(StringDecoderB.decryptString(new byte[]{}, 6), String.valueOf(26));
            CommandParams.put(StringDecoderB.decryptString(new byte[]{}, 165), String.valueOf(true));
            JumpUtils.jumpToClientActivity(appActivity, UrlHelpers.appendParams(StringDecoder.decryptString(new byte[]{}, 124), CommandParams), this.appContext.getPackageName(), null);
            return false;
        }
        LOG.w(StringDecoder.decryptString(new byte[]{}, 145),
                StringDecoder.decryptString(new byte[]{}, 32) + startSys + StringDecoder.decryptString(new byte[]{}, 128) + appActivity);
        // True means the client path was not taken, either because startSys was false or because
        // there was no top activity.
        return true;
    }

    /**
     * 跳转到客户端，或直接结束流程
     */
    public void jumpOrFinish(int resultCode, boolean finishActivity) {
        // Returns without reporting anything, so the callback is not notified on this path.
        if (this.activity == null) {
            LOG.e(StringDecoderB.decryptString(new byte[]{}, 89),
                    StringDecoder.decryptString(new byte[]{}, 163));
            return;
        }
        boolean finishing = activity.isFinishing();
        LOG.i(StringDecoderB.decryptString(new byte[]{}, 237),
                StringDecoderB.decryptString(new byte[]{}, 247) + resultCode
                        + StringDecoderB.decryptString(new byte[]{}, 13) + finishActivity
                        + StringDecoderB.decryptString(new byte[]{}, 96) + payType + StringDecoderB.decryptString(new byte[]{}, 43) + finishing);
        // Only result codes 0 and 101 on an activity that is not finishing open the client
        // activity; every call in this class passes 0.
        if (!finishing && (resultCode == 0 || resultCode == 101)) {
            final Map<String, String> CommandParams = new HashMap<String, String>();
            CommandParams.put(StringDecoderB.decryptString(new byte[]{}, 57), String.valueOf(26));
            CommandParams.put(StringDecoder.decryptString(new byte[]{}, 183), String.valueOf(finishActivity));
            String url = UrlHelpers.appendParams(StringDecoder.decryptString(new byte[]{}, 102), CommandParams);
            // The finish flag travels as a URL parameter, so the client decides whether to finish.
            JumpUtils.jumpToClientActivity(this.activity, url, this.appContext.getPackageName(), null);
        } else {
            // With finishActivity true, the failure is reported to the stored callback; with
            // false, the stored request is run instead.
            if (finishActivity) {
                reportPayFailure();
            } else {
                dispatchPay();
            }
        }
    }

    public void onResumeState(boolean isActivityNull, boolean finishing, int connectState) {
        LOG.i(StringDecoder.decryptString(new byte[]{}, 207),
                StringDecoder.decryptString(new byte[]{}, 217) + isActivityNull
                        + StringDecoderB.decryptString(new byte[]{}, 95) + finishing
                        + StringDecoder.decryptString(new byte[]{}, 184) + connectState);
        // With an activity present, a finishing one reports failure and a live one dispatches the
        // stored request.
        if (!isActivityNull) {
            if (finishing) {
                reportPayFailure();
            } else {
                dispatchPay();
            }
            // The last-check time is recorded only after a dispatch, not after a failure report.
            if (!finishing) {
                ConfigStore.getInstance(this.appContext).setLastCheckTime(System.currentTimeMillis());
            }
        } else {

            // With the plugin account client, dispatch runs at once; it then resets, so the
            // pending flag set below leads onResume only to log.
            if (SdkManager.getInstance().getAccountState() instanceof PluginServiceClient) {
                dispatchPay();
            }
            resumePending = true;
        }
    }

    private void reportPayFailure() {
        // Each case notifies its own listener: a login cancel for 0, and a -1 pay result built
        // from payInfo for 1 and 2.
        switch (payType) {
            case 0:
                SdkManager.getInstance().onLoginCancel(StringDecoder.decryptString(new byte[]{}, 26));

                // Clears the startPay guard so that the user can retry; type 2 has no guard to
                // clear.
                jumpStarted = false;

                Toast.makeText(this.appContext,
                        StringDecoderB.decryptString(new byte[]{}, 36),
                        Toast.LENGTH_SHORT).show();
                break;
            case 1:
                SdkManager.getInstance().notifyPayCallback(-1, OrderResultInfo.fromOrderResultInfo(this.payInfo), callback);
                payStarted = false;

                Toast.makeText(this.appContext,
                        StringDecoderB.decryptString(new byte[]{}, 34),
                        Toast.LENGTH_SHORT).show();
                break;
            case 2:
                SdkManager.getInstance().notifyPayCallback(-1, OrderResultInfo.fromOrderResultInfo(this.payInfo), callback);

                Toast.makeText(this.appContext,
                        StringDecoderB.decryptString(new byte[]{}, 26),
                        Toast.LENGTH_SHORT).show();
                break;
        }
        // Reset runs even when payType is -1, which reports nothing.
        reset();
    }

    private boolean isLegacyPayAllowed(int payType) {
        int version = Helpers.getAppVersionCode(this.appContext, StringDecoder.decryptString(new byte[]{}, 197));
        // A negative version never allows the legacy path.
        if (version < 0) {
            return false;
        }
        // Example: argument 0 on a vivo device with version 300 gives true; version 8 or 600 gives
        // false.
        return payType == 0 && version < 600 && version >= 9 && Helpers.isVivoMobile();
    }

    /**
     * Same check as hasJumpAbility, for a different decoded ability key.
     */
    public boolean hasWithholdAbility() {
        if (CommandClient.getInstance().checkApkAbility(StringDecoderB.decryptString(new byte[]{}, 125))) {
            return true;
        }
        return false;
    }

    /**
     * Same check again, for the pay ability key.
     */
    public boolean hasPayAbility() {
        if (CommandClient.getInstance().checkApkAbility(StringDecoder.decryptString(new byte[]{}, 147))) {
            return true;
        }
        return false;
    }
}
