/*
 * Declares every operation a game can ask of the SDK: setup, login and account callbacks, the
 * several pay flows and order follow-up, real-name checks, role reporting, navigation, vibration,
 * privacy and crash hooks, and reset. The loaded clients implement it, and a proxy queues calls
 * until one of them takes over. For that reason most methods return nothing and answer through the
 * callback passed in. getVersion and getUserInfo are the only methods that return a value
 * directly.
 */
package com.vivo.unionsdk.open.shared;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.user.UserAccount;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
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
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.List;
import java.util.Map;

/**
 * What the game calls on the SDK. The front door (client/bootstrap/SdkManager) hands out a proxy of it
 * that queues every call until a loaded client (full or lite) takes them over.
 */
public interface ISdkClient {
    /**
     * Takes two separate callbacks, initCallback and gameInitCallback, and carries extra setup
     * values in params as string pairs.
     */
    void initSdk(Context context, String appId, Map<String, String> params, SdkInitCallback initCallback, InitCallback gameInitCallback);

    String getVersion();

    void login(Activity activity);

    void registerAccountCallback(Activity activity, VivoAccountCallback callback);

    void registerLoginInfo(Activity activity, String appId, String openId, String token, String userId);

    UserAccount getUserInfo(String key);

    void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    /**
     * Takes the same arguments as payV2, plus a requestCode.
     */
    void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int requestCode);

    void payForGame(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void paySign(Activity activity, SignPayInfo signInfo, SignPayResultCallback callback);

    void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback);

    void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler);

    void queryOrderResult(String transNo);

    /**
     * Takes a batch of order numbers at once. forceFinish is a flag that is passed through to the
     * implementation.
     */
    void reportOrderComplete(List<String> orderNos, boolean forceFinish);

    void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback);

    void fillRealNameInfo(Activity activity, FillRealNameCallback callback);

    void doAuthentication(AuthenticCallback callback, Activity activity, String appId);

    /**
     * SdkCall.call() reaches this method through the proxy client, passing itself. The call's name
     * decides what runs, and its SdkCallback receives the result as key/value pairs.
     */
    void doCall(SdkCall call);

    void exit(Activity activity, VivoExitCallback callback);

    void reportRoleInfo(VivoRoleInfo roleInfo);

    void requestCommunityInfo(VivoCommunityCallback callback);

    void registerSecretaryHandler(Context context, SecretaryHandler handler);

    void jumpTo(VivoConstants.JumpType jumpType);

    void jumpGameCenter(Activity activity);

    void sendCommand(Context context, String appId, String cmd, VivoCallback callback);

    void queryVibrateStatus(VibrateStatusCallback callback);

    /**
     * The duration is given in milliseconds. cancelVibrate is the matching call that stops it.
     */
    void gameVibrate(int milliseconds);

    void cancelVibrate();

    void showCoolLight(int timeout);

    void getChannelInfo(ChannelInfoCallback callback);

    void onPrivacyAgreed(Context context);

    /**
     * Receives a Throwable from the game, so a client can react to a crash that the game reports.
     */
    void onCrash(Throwable ex);

    void reset();
}
