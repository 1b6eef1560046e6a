/*
 * Sends payment reports and payment-status events. reportPay gathers device ids, the product name,
 * the app id, order numbers and channel info, and posts them to ResourceHelper.PAY_REPORT_URL
 * through DataLoader. Its listener turns the parsed response into a success or failure status.
 * That status passes through reportPayStatus and reportEvent, which number the event parameters.
 * The numbered map then goes, together with the cached account's display name and user id and the
 * app type, through the reportData overloads to DeviceInfoCollector.collectAndReport.
 */
package com.vivo.unionsdk.deviceinfo;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.user.AccountCache;
import com.vivo.sdkplugin.user.UserAccount;
import com.vivo.unionsdk.ResourceHelper;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.login.SdkManager;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.request.DataLoadError;
import com.vivo.unionsdk.request.DataLoadListener;
import com.vivo.unionsdk.request.DataLoader;
import com.vivo.unionsdk.request.DataParser;
import com.vivo.unionsdk.request.DataResponse;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

import org.json.JSONException;
import org.json.JSONObject;

public class PayReporter {
    public static void reportPayStatus(Context ctx, boolean success, String detail) {
        PayReporter.sendStatus(ctx, success, detail);
    }

    /**
     * Builds four parameters in a fixed order: the app version name, a decoded success or failure
     * value, the detail text and the connection type. Any exception is caught and the event is
     * dropped without a trace; a null ctx, for example, throws at getPackageName.
     */
    private static void sendStatus(Context ctx, boolean success, String detail) {
        String eventId = StringDecoderB.decryptString(new byte[]{}, 34);
        try {
            String[] params = new String[4];
            params[0] = Helpers.getAppVersionName(ctx, ctx.getPackageName());
            String status = success ? StringDecoder.decryptString(new byte[]{}, 199) : StringDecoderB.decryptString(new byte[]{}, 110);
            params[1] = status;
            params[2] = detail;
            params[3] = NetworkUnit.getConnectionType(ctx);
            PayReporter.reportEvent(ctx, eventId, params);
            return;
        }
        catch (Exception e) {
            return;
        }
    }

    public static void reportEmpty(Context ctx, String detail) {
    }

    public static void clearCookies(Context ctx) {
        DeviceInfoCollector.getInstance(ctx);
    }

    /**
     * Returns without reporting when eventId is empty or ctx is null. The event id is stored under
     * a decoded key, and each parameter under a decoded prefix plus its position. The four
     * parameters from sendStatus therefore land under prefix+1 through prefix+4, and a null
     * element is stored as a null value.
     */
    public static void reportEvent(Context ctx, String eventId, String ... params) {
        if (TextUtils.isEmpty(eventId) || ctx == null) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put(StringDecoder.decryptString(new byte[]{}, 87), eventId);
        // parameter keys are numbered starting at 1
        for (int i = 1; i <= params.length; ++i) {
            hashMap.put(StringDecoderB.decryptString(new byte[]{}, 166) + i, params[i - 1]);
        }
        PayReporter.reportWithDefaults(hashMap, ctx);
    }

    /**
     * Looks up the cached account for the app's own package; when none is cached, the display name
     * and user id are passed as null. The final flag is always true.
     */
    public static void reportWithDefaults(HashMap<String, String> hashMap, Context ctx) {
        String packageName = ctx.getPackageName();
        UserAccount userAccount = AccountCache.getInstance().findAccount(packageName);
        String displayName = null;
        String userId = null;
        if (userAccount != null) {
            displayName = userAccount.getDisplayName();
            userId = userAccount.getUserId();
        }
        int appType = SdkManager.queryAppType(ctx, packageName);
        PayReporter.reportData(hashMap, ctx, appType, packageName, displayName, userId, true);
    }

    /**
     * The overloads differ only in their defaults: a missing userId becomes null and a missing
     * flag becomes true. Every overload ends in DeviceInfoCollector.collectAndReport.
     */
    public static void reportData(HashMap<String, String> hashMap, Context ctx, int appType, String packageName, String displayName) {
        PayReporter.reportData(hashMap, ctx, appType, packageName, displayName, true);
    }

    public static void reportData(HashMap<String, String> hashMap, Context ctx, int appType, String packageName, String displayName, String userId) {
        PayReporter.reportData(hashMap, ctx, appType, packageName, displayName, userId, true);
    }

    public static void reportData(HashMap<String, String> hashMap, Context ctx, int appType, String packageName, String displayName, boolean flag) {
        DeviceInfoCollector.collectAndReport(hashMap, ctx, appType, packageName, displayName, null, flag);
    }

    public static void reportData(HashMap<String, String> hashMap, Context ctx, int appType, String packageName, String displayName, String userId, boolean flag) {
        DeviceInfoCollector.collectAndReport(hashMap, ctx, appType, packageName, displayName, userId, flag);
    }

    public static void reportPay(final Context context, VivoPayInfo payInfo) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        DeviceInfoCollector.fillDeviceIds(hashMap, context);
        String productName = Device.getProductName();
        hashMap.put(StringDecoderB.decryptString(new byte[]{}, 103), productName);
        hashMap.put(StringDecoderB.decryptString(new byte[]{}, 212), StringDecoderB.decryptString(new byte[]{}, 53));
        String appId = payInfo.getAppId();
        hashMap.put(StringDecoderB.decryptString(new byte[]{}, 212), appId);
        // The transaction number and the CP order number are sent only when non-empty; otherwise
        // their keys are left out rather than sent empty.
        if (!TextUtils.isEmpty(payInfo.getTransNo())) {
            String transNo = payInfo.getTransNo();
            hashMap.put(StringDecoder.decryptString(new byte[]{}, 28), transNo);
        }
        if (!TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            String cpOrderNo = payInfo.getCpOrderNo();
            hashMap.put(StringDecoder.decryptString(new byte[]{}, 246), cpOrderNo);
        }
        String channelInfo = ChannelInfoManager.getInstance().getChannelInfo();
        hashMap.put(StringDecoderB.decryptString(new byte[]{}, 20), channelInfo);
        hashMap.put(StringDecoder.decryptString(new byte[]{}, 137), StringDecoder.decryptString(new byte[]{}, 241));
        DataLoader.load(ResourceHelper.PAY_REPORT_URL, hashMap, new DataLoadListener(){

            @Override
            public void onDataLoadSucceeded(DataResponse dataResponse) {
                // A null response or any code other than 200 counts as failure. The detail is then
                // the response data, or an empty string when the response is null. On success, the
                // channel info is sent as the detail.
                if (dataResponse == null || dataResponse.getCode() != 200) {
                    String detail = dataResponse == null ? "" : (String) dataResponse.getData();
                    PayReporter.reportPayStatus(context, false, detail);
                } else {
                    PayReporter.reportPayStatus(context, true, ChannelInfoManager.getInstance().getChannelInfo());
                }
            }

            @Override
            public void onDataLoadFailed(DataLoadError dataLoadError) {
                // A load failure reports the error's message as the failure detail.
                PayReporter.reportPayStatus(context, false, dataLoadError.getMessage());
            }
        }, new DataParser(){

            @Override
            public DataResponse parseData(JSONObject jsonObject) throws JSONException {
                if (jsonObject == null) {
                    return null;
                }
                DataResponse dataResponse = new DataResponse();
                if (jsonObject.has(StringDecoderB.decryptString(new byte[]{}, 141))) {
                    dataResponse.setData(jsonObject.getString(StringDecoder.decryptString(new byte[]{}, 42)));
                }
                if (jsonObject.has(StringDecoder.decryptString(new byte[]{}, 233))) {
                    dataResponse.setCode(jsonObject.getInt(StringDecoderB.decryptString(new byte[]{}, 78)));
                }
                return dataResponse;
            }
        });
    }

}
