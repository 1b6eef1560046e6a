/*
 * Specialises the base client by forwarding most calls to the SdkManager singleton. initSdk runs
 * the shared base init first and calls SdkManager.init3 with the filled configInfo only in the
 * configured process. registerOrderResultEventHandler also does nothing outside that process; the
 * other methods don't check notMainProcess. Login registration advances the base activity state
 * before registering with SdkManager, and user lookups read AccountCache.
 */
package com.vivo.unionsdk.client.base;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.user.AccountCache;
import com.vivo.sdkplugin.user.UserAccount;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.login.SdkManager;
import com.vivo.unionsdk.utils.LOG;

import java.util.List;
import java.util.Map;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class VivoSdkClient extends BaseSdkClient {
    @Override
    public void initSdk(Context context, String appId, Map<String, String> params,
            SdkInitCallback initCallback, InitCallback initCallback2) {
        // The base call fills configInfo and sets notMainProcess, both of which the next lines
        // depend on.
        super.initSdk(context, appId, params, initCallback, initCallback2);
        if (notMainProcess) {
            LOG.d(StringDecoder.decode(new byte[]{}, 70), StringDecoderB.decode(new byte[]{}, 254));
            return;
        }
        // Gets the configInfo as the base init left it, including any app type defaulted from -1
        // to 1.
        SdkManager.getInstance().init3(context, appId, false, configInfo);
    }

    @Override
    public void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler) {
        // Outside the configured process the handler is dropped without registering it.
        if (notMainProcess) {
            return;
        }
        SdkManager.getInstance().registerMissOrderHandler(context, handler);
    }

    @Override
    public void cancelVibrate() {
        SdkManager.getInstance().cancelVibrate();
    }

    @Override
    public void gameVibrate(int vibrateMilseconds) {
        SdkManager.getInstance().playVibrate(vibrateMilseconds);
    }

    @Override
    public void showCoolLight(int timeout) {
        SdkManager.getInstance().showCoolLight(timeout);
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback vibrateStatusCallback) {
        SdkManager.getInstance().queryVibrateStatus(vibrateStatusCallback);
    }

    @Override
    public void queryOrderResult(String transNo) {
        SdkManager.getInstance().queryOrder(transNo);
    }

    @Override
    public void reportOrderComplete(List<String> orderNumbers, boolean showToast){
        // Only orderNumbers are forwarded to SdkManager.queryOrders; showToast is not passed on.
        SdkManager.getInstance().queryOrders(orderNumbers);
    }

    @Override
    public void reportRoleInfo(VivoRoleInfo roleInfo) {
        SdkManager.getInstance().reportRoleInfo(roleInfo);
    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback communityCallback) {
        SdkManager.getInstance().requestCommunity(communityCallback);
    }

    @Override
    public void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        SdkManager.getInstance().requestRealNameInfo(activity, callback);
    }

    @Override
    @Deprecated
    public void fillRealNameInfo(Activity activity, FillRealNameCallback callback) {
    }

    @Override
    public UserAccount getUserInfo(String uuid) {
        // Lookup by uuid in the account cache; what comes back depends on which accounts are
        // cached.
        return AccountCache.getInstance().findAccount(uuid);
    }

    @Override
    public void registerLoginInfo(Activity activity, String appId, String openId, String token, String userId) {
        // The base call runs first, so the activity state reaches 4 before SdkManager.register is
        // called.
        super.registerLoginInfo(activity, appId, openId, token, userId);
        SdkManager.getInstance().register(activity, userId, token, appId, openId);
    }

    @Override
    public void login(Activity activity) {
        // Login is carried out by opening the user center.
        SdkManager.getInstance().openUserCenter(activity);
    }

    @Override
    public void payForGame(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        SdkManager.getInstance().startPay(activity, payInfo, callback);
    }

    @Override
    public void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        SdkManager.getInstance().payWithPush(activity, payInfo, callback);
    }

    @Override
    public void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int key) {
        // The int key is passed through unchanged as the flag for payWithFlag.
        SdkManager.getInstance().payWithFlag(activity, payInfo, callback, key);
    }

    @Override
    public void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        SdkManager.getInstance().payWithHold(activity, payInfo, callback);
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        SdkManager.getInstance().recharge(activity, rechargeInfo, callback);
    }

    @Override
    public void paySign(Activity activity, SignPayInfo signInfo, SignPayResultCallback callback) {
        SdkManager.getInstance().signPay(activity, signInfo, callback);
    }
    
    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        SdkManager.getInstance().registerSecretaryHandler(context, handler);
    }

    @Override
    public void exit(Activity activity, VivoExitCallback callback) {
        SdkManager.getInstance().requestExit(activity, callback);
    }

    @Override
    public void jumpTo(VivoConstants.JumpType type) {
        SdkManager.getInstance().jumpTo(type);
    }

    @Override
    public void reset() {
        // Resetting this client releases the SdkManager singleton.
        SdkManager.getInstance().release();
    }

    @Override
    public void sendCommand(Context context, String appId, String cmd, VivoCallback callback) {
        // Replaces the base class's empty sendCommand and forwards all four arguments to
        // SdkManager.sendUnionCommand.
        SdkManager.getInstance().sendUnionCommand(context, appId, cmd, callback);
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        SdkManager.getInstance().addAccountCallback(activity, callback);
    }
}
