/*
 * Implements the SDK client on top of BaseSdkClient, mostly by delegating to AccountManager,
 * VivoPayManager, DataLoader and PayReporter. initSdk must run first, since it stores the context,
 * app id and start time that jumpTo, exit, the order methods and the static accessors later read.
 * registerOrderResultEventHandler then creates the MissOrderManager that reportOrderComplete and
 * queryOrderResult post work to on the UI thread. Several features answer their callbacks at once
 * with fixed values, and exit shows a confirm dialog that reports how long the SDK has been up.
 */
package com.vivo.unionsdk.client.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.order.MissOrderManager;
import com.vivo.sdkplugin.user.AccountCache;
import com.vivo.sdkplugin.user.UserAccount;
import com.vivo.unionsdk.ResourceHelper;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.deviceinfo.PayReporter;
import com.vivo.unionsdk.login.AccountManager;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.pay.VivoPayManager;
import com.vivo.unionsdk.request.DataLoadError;
import com.vivo.unionsdk.request.DataLoadListener;
import com.vivo.unionsdk.request.DataLoader;
import com.vivo.unionsdk.request.DataParser;
import com.vivo.unionsdk.request.DataResponse;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

import org.json.JSONObject;

public class UnionSdkImpl extends BaseSdkClient {
    /**
     * appId, context and initTime are set only by initSdk in the main process; elsewhere they keep
     * null and 0.
     */
    private String appId;
    private Context context;
    /**
     * Created by registerOrderResultEventHandler; while null, reportOrderComplete does nothing and
     * queryOrderResult throws.
     */
    private MissOrderManager orderHandler;
    private long initTime;

    /**
     * The answer arrives asynchronously through callback. The request carries the display name and
     * effective token of the account parsed from ResourceHelper.cookieValue, plus the general
     * account parameters added by UrlHelpers.
     */
    @Override
    public void getRealNameInfo(final Activity activity, final VivoRealNameInfoCallback callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        UserAccount account = CookieHelper.parseOrderInfo(ResourceHelper.cookieValue);
        String openId = account.getDisplayName();
        params.put(StringDecoderB.decryptString(new byte[]{}, 169), openId);
        String token = account.getEffectiveToken();
        params.put(StringDecoder.decryptString(new byte[]{}, 140), token);
        UrlHelpers.appendAccountGeneralParams(activity, params);
        DataLoadListener loadListener = new DataLoadListener() {

            @Override
            public void onDataLoadSucceeded(DataResponse response) {
                // The cast holds because the parser below builds each response as a RealNameInfo.
                RealNameInfo realInfo = (RealNameInfo) response;
                int age = realInfo.getAge();
                // Age reaches the game only when verified; a load failure and an unverified result
                // both end in onGetRealNameInfoFailed, so the caller cannot tell them apart.
                if (realInfo.isVerified()) {
                    callback.onGetRealNameInfoSucc(true, age);
                } else {
                    callback.onGetRealNameInfoFailed();
                }
            }

            @Override
            public void onDataLoadFailed(DataLoadError error) {
                callback.onGetRealNameInfoFailed();
            }
        };
        DataParser parser = new DataParser() {

            @Override
            public DataResponse parseData(JSONObject jsonData) {
                RealNameInfo info = new RealNameInfo();
                info.setStatus(JsonParser.getInt(jsonData, StringDecoder.decryptString(new byte[]{}, 17)));
                info.setAge(JsonParser.getInt(jsonData, StringDecoderB.decryptString(new byte[]{}, 150)));
                return info;
            }

            // Verification is judged from the parsed status and age in isVerified rather than from
            // a result code.
            @Override
            public boolean ignorResultCodeCheck() {
                return true;
            }

        };

        String url = StringDecoderB.decryptString(new byte[]{}, 112);
        DataLoader.load(url, params, loadListener, parser);
    }

    @Override
    public UserAccount getUserInfo(String param) {
        return AccountManager.getInstance().getLoginInfo();
    }

    /**
     * Returns at once; LoginTask runs on a worker thread with this instance and the activity.
     */
    @Override
    public void login(Activity activity) {
        ThreadUtils.runOnWorkerThread(new LoginTask(this, activity));
    }

    /**
     * 启动支付，内部还是调用统一SDK的支付流程；
     */
    @Override
    public void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback vivoPayCallback, int vivoPayRequestCode) {
        VivoPayManager.getInstance().startPayWithRequestCode(activity, payInfo, vivoPayCallback, vivoPayRequestCode);
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo rechargeInfo, final VivoPayCallback vivoPayCallback) {
        //充值功能已停用，直接回调失败。
        vivoPayCallback.onVivoPayResult(-11, null);
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback accountCallback) {
        AccountManager.getInstance().registerCallback(activity, accountCallback);

    }

    /**
     * 发起支付流程
     */
    @Override
    public void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback vivoPayCallback) {
        VivoPayManager.getInstance().startPay(activity, payInfo, vivoPayCallback);

    }

    /**
     * Never queries the device: the callback always receives 3.
     */
    @Override
    public void queryVibrateStatus(VibrateStatusCallback vibrateStatus) {
        vibrateStatus.onReceivedVibrateStatus(3);
    }

    /**
     * jumpType is ignored; every call shows the same short toast, using the context stored by
     * initSdk.
     */
    @Override
    public void jumpTo(VivoConstants.JumpType jumpType) {
        Toast.makeText(context, StringDecoderB.decryptString(new byte[]{}, 103), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback callback) {
        callback.onCommunityResult(false, "", "");
    }

    /**
     * super.initSdk has to run first because notMainProcess and configInfo, inherited from
     * BaseSdkClient, are read right after it.
     */
    @Override
    public void initSdk(Context context, String appId, Map<String, String> configMap, SdkInitCallback sdkStartCallback, InitCallback initCallback) {
        super.initSdk(context, appId, configMap, sdkStartCallback, initCallback);
        // Outside the main process the method returns before storing context, appId and initTime,
        // so they keep their defaults and registerOrderResultEventHandler then fails its context
        // check.
        if (notMainProcess) {
            LOG.d(StringDecoder.decryptString(new byte[]{}, 86), StringDecoder.decryptString(new byte[]{}, 110));
            return;
        }
        AccountManager.getInstance().init(context, configInfo);
        this.context = context;
        this.appId = appId;
        AccountCache.getInstance().init(this.context);
        // 统计初始化时间
        initTime = System.currentTimeMillis();

        // The same millisecond value kept in initTime goes into the start report, and exit later
        // subtracts it to get the session length.
        HashMap<String, String> extend = new HashMap<String, String>();
        String time = String.valueOf(initTime);
        extend.put(StringDecoder.decryptString(new byte[]{}, 67), time);
        extend.put(StringDecoder.decryptString(new byte[]{}, 2), StringDecoderB.decryptString(new byte[]{}, 106));
        extend.put(StringDecoder.decryptString(new byte[]{}, 73), StringDecoderB.decryptString(new byte[]{}, 45));
        PayReporter.reportData(extend, this.context, 1, this.context.getPackageName(), null);
    }

    /**
     * Nothing happens when either argument is null. Otherwise a dialog that neither back press nor
     * an outside touch can close forces a choice; each button closes it before calling its
     * callback.
     */
    @Override
    public void exit(Activity activity, final VivoExitCallback callback) {
        if (activity == null || callback == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(StringDecoder.decryptString(new byte[]{}, 83));
        builder.setNegativeButton(StringDecoderB.decryptString(new byte[]{}, 109), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                callback.onExitCancel();
            }
        });

        builder.setPositiveButton(StringDecoder.decryptString(new byte[]{}, 138), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                callback.onExitConfirm();
                // Saved order parameters are dropped only on confirm, after the game has been
                // told.
                VivoPayManager.getInstance().clearOrderParams();
                // Milliseconds since initSdk: init at 1,000,000 and confirm at 1,060,000 gives
                // 60000. The timestamp below is a separate clock reading, so the two can differ
                // slightly.
                long pressTime = System.currentTimeMillis() - initTime;
                HashMap<String, String> extend = new HashMap<String, String>();
                String time = String.valueOf(System.currentTimeMillis());
                extend.put(StringDecoder.decryptString(new byte[]{}, 212), time);
                extend.put(StringDecoder.decryptString(new byte[]{}, 124), StringDecoder.decryptString(new byte[]{}, 102));
                extend.put(StringDecoderB.decryptString(new byte[]{}, 175), String.valueOf(pressTime));
                PayReporter.reportData(extend, context, 1, context.getPackageName(), null);
            }
        });
        AlertDialog dialog = builder.setCancelable(false).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    @Deprecated
    public void fillRealNameInfo(final Activity activity, final FillRealNameCallback callback) {

    }

    /**
     * A null handler throws; any other handler is told at once that the feature is off, with code
     * 4. The context argument is unused.
     */
    @Override
    public void registerSecretaryHandler(android.content.Context context, SecretaryHandler handler) {
        if (handler == null) {
            throw new RuntimeException(StringDecoder.decryptString(new byte[]{}, 154));
        }
        handler.onSecretaryEnable(false, 4);
    }

    /**
     * Returns quietly when no order handler exists. The completion report is posted to the UI
     * thread, while the event below is built on the caller's thread.
     */
    @Override
    public void reportOrderComplete(final List<String> orderNos, boolean forceFinish) {
        if (orderHandler == null) {
            return;
        }

        ThreadUtils.runOnUiThread(new SafetyTask() {

            @Override
            public void doTask() {
                orderHandler.reportCompleteOrders(orderNos, appId);
            }

        });

        // Puts the separator only between items: for [A, B, C] the loop appends it after indices 0
        // and 1, giving A sep B sep C.
        StringBuilder sb = new StringBuilder();
        int size = orderNos.size();
        for (int i = 0; i < size; i++) {
            sb.append(orderNos.get(i));
            if (i < size - 1) {
                sb.append(StringDecoder.decryptString(new byte[]{}, 19));
            }
        }
        // Chooses which of two event values is sent, based on the handler's cache check for these
        // numbers.
        boolean isValid = orderHandler.hasCachedTransNo(orderNos);
        String trade = sb.toString();
        // An empty list gives an empty string, so no event is sent, though the UI task was still
        // posted.
        if (!TextUtils.isEmpty(trade)) {
            PayReporter.reportEvent(context, StringDecoder.decryptString(new byte[]{}, 153), isValid ? StringDecoderB.decryptString(new byte[]{}, 39) : StringDecoderB.decryptString(new byte[]{}, 19), sb.toString());
        }
    }

    /**
     * Uses the context stored by initSdk rather than the argument, and throws when none is stored.
     * Each successful call replaces any earlier MissOrderManager.
     */
    @Override
    public void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler) {
        if (this.context == null) {
            throw new RuntimeException(StringDecoderB.decryptString(new byte[]{}, 186));
        }
        if (notMainProcess) {
            return;
        }

        orderHandler = new MissOrderManager(this.context, handler);
        VivoPayManager.getInstance().setSandboxMode(true);
    }

    /**
     * Unlike reportOrderComplete, this throws when no order handler is registered. The query runs
     * on the UI thread, and the event is reported on the caller's thread right after posting it.
     */
    @Override
    public void queryOrderResult(final String transNo) {
        if (orderHandler == null) {
            throw new RuntimeException(StringDecoder.decryptString(new byte[]{}, 142));
        }
        ThreadUtils.runOnUiThread(new SafetyTask() {

            @Override
            public void doTask() {
                orderHandler.queryMissOrders(transNo, appId);
            }
        });
        PayReporter.reportEvent(context, StringDecoderB.decryptString(new byte[]{}, 64));
    }

    /**
     * Built by the parser in getRealNameInfo; the private constructor keeps creation inside
     * UnionSdkImpl.
     */
    public static class RealNameInfo extends DataResponse {

        int status;
        int age;

        private RealNameInfo() {
        }

        public int getAge() {
            return this.age;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setAge(int age) {
            this.age = age;
        }

        /**
         * 是否成功获取到实名信息
         */
        public boolean isVerified() {
            // Both checks are needed: status 200 with age 18 is verified, while status 200 with
            // age -1, or any other status, is not.
            return status == 200 && age != -1;
        }

    }

    /**
     * These static accessors give other code read access to the private state; each returns null
     * or 0 until initSdk or registerOrderResultEventHandler has stored a value.
     */
    public static String getAppId(UnionSdkImpl instance) {
        return instance.appId;
    }

    public static MissOrderManager getOrderHandler(UnionSdkImpl instance) {
        return instance.orderHandler;
    }

    public static long getInitTime(UnionSdkImpl instance) {
        return instance.initTime;
    }

    public static Context getContext(UnionSdkImpl instance) {
        return instance.context;
    }
}
