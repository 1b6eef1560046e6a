/*
 * Manages payments and app lifecycle hooks, with almost all logic in native methods. Those methods
 * cover placing orders through many orderPay overloads, fee and parameter lookup, unshipped-order
 * queries, certification, market, exit and more-game entry points, and forwarding of Application
 * and Activity lifecycle calls. The Java side holds the state these methods share: a temporary
 * order map, a pending order map, nested pay maps, a report flag, an unshipped-order callback and
 * the pay parameters. Static helpers that take the manager explicitly read or write those private
 * fields for other classes.
 */
package com.EvdeRex.DlYrlOcKE.gamesdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.util.T9Yec;

import java.util.HashMap;
import java.util.Map;

import app.callback.Tagged;

import app.cache.BaseCache;

public class PayManager extends BaseCache {

    /**
     * Created empty, and getTempOrderInfoMap returns this same map object, so a caller that
     * changes the returned map changes this manager's state.
     */
    private HashMap<String, String>  tempOrderInfo = new HashMap<>();
    /**
     * Unlike tempOrderInfo it starts null, so any reader must check for null before using it.
     */
    private HashMap<String, String> pendingOrderInfo = null;
    /**
     * An outer map from a string key to an inner string-to-string map, created empty.
     */
    private HashMap<String, HashMap<String, String>> payMaps = new HashMap<>();
    /**
     * Defaults to true; isReportEnabled reads it and setReportEnabled writes it.
     */
    private boolean reportEnabled = true;
    /**
     * Null until assigned, so getUnshippedCallback can return null.
     */
    private ErrorCallback  unshippedCallback = null;
    /**
     * Has no initializer, so it stays null until setPayParams stores a config.
     */
    private AppConfig payParams;

    static {
        T9Yec.classesInit0(31);
    }

    public static native PayManager getInstance();

    public native void init(Context registry);

    public native void activityOnCreate(Activity activity);

    public native void setvivoPrivilegeGame(Runnable runnable);

    public native void applicationAttachBaseContext(Application application, Context registry);

    public native void applicationOnCreate(Application application);

    public native void activityOnStart(Activity activity);

    public native void getUnshippedOrderListInThread();

    public  native String getUnshippedOrderList();

    public native void activityOnResume(Activity resultCallback);

    public native void activityOnPause(Activity resultCallback);

    public native boolean openAppraise();

    public native void setOpenExitGameCallback(Runnable callback);

    public native void setGameExitCallback(Runnable runnable);

    public native boolean isExitGame();

    public native void openExitGame();

    public native boolean openMarket(String s);

    public native boolean isMoreGame();

    public native void openMoreGame();

    public native void setCCertificationListener(CertificationListener certification);

    public native boolean isCertificationed();

    public native void openCertification(CertificationListener listener);

    public native void payWithType(String paymentType, int amount);

    public native void setTradeIdListener(SubResultHandler listener);

    public native void setUnshippedCallback(ErrorCallback callback);

    /**
     * Private native helpers can be called only from within this class.
     */
    private native String  buildPayString(Map<String, Object> params, String paymentType, String token);

    public native void addPayResultCallback(ConfigListener listener);

    public native void addPaySubResultCallback(GameSdkManager.PaySubResultCallback paySubResultCallback);

    private native HashMap<String, String> buildOrderMap(String s, int i, int s2, String s1, String s3, int channel, String s4, String s5);

    public native void activityOnNewIntent(Activity result, Intent intent);

    public native void putPayMap(String s, HashMap<String, String> params);

    public native String consumeOrderLocked(String s);

    public native HashMap<String, String> getPayGiftParam(String payString, boolean errorCallback);

    public native void activityOnActivityResult(Activity resultCallback, int requestCode, int resultCode, Intent intent);

    public native void reportPayResult(String s, int n, int channelId, int content);

    public native void checkAndReportPayOnAccount(String s);

    public native void checkOrderId(String s);

    /**
     * Stores config and returns it unchanged, so setPayParams(m, c) yields c and can be used
     * inside a larger expression.
     */
    public static AppConfig setPayParams(PayManager manager, AppConfig config) {
        manager.payParams = config;
        return config;
    }

    /**
     * The declared return type is the raw HashMap, so callers get no type checking on it, and the
     * value returned is the live field rather than a copy.
     */
    public static HashMap getTempOrderInfoMap(PayManager manager) {
        return manager.tempOrderInfo;
    }

    /**
     * Same store-and-return pattern: setReportEnabled(m, false) sets the flag to false and returns
     * false.
     */
    public static boolean setReportEnabled(PayManager manager, boolean payCallback) {
        manager.reportEnabled = payCallback;
        return payCallback;
    }

    public static ErrorCallback getUnshippedCallback(PayManager manager) {
        return manager.unshippedCallback;
    }

    public static boolean isReportEnabled(PayManager manager) {
        return manager.reportEnabled;
    }

    public native int getPayOperator();

    private native void clearPayState();

    public  native int getDefaultPayType();

    /**
     * The orderPay overloads differ only in parameter count and types, and Java picks one at
     * compile time: orderPay("a", 1) binds to the (String, int) form, and orderPay("a", "b") binds
     * to the (String, String) form.
     */
    public native void orderPay(int payType, HashMap<String, String> params);

    public native void orderPay(String s);

    public native void orderPay(String s, int i);

    public native void orderPay(String paymentType, int amount, String callbackUrl);

    public native void orderPay(String s, String paymentType);

    public native void orderPay(Map<String, Object> params);

    private native void reportPayOrder(String paymentType, int amount, int paymentStatus, String paymentId, String token, int amount2, String token2, String serviceId, String notifyUrl, HashMap<String, String> respParams, boolean payCallback);

    public native void orderPay(String s, int paymentType, int amount, String s2);

    public native void orderPay(String s, int n, int resultCallback, String s2, String s3);

    /**
     * The two queryAliPaySubResult overloads differ by a leading String; a call with only a Tagged
     * binds to the one-argument form.
     */
    public native void queryAliPaySubResult(String s, Tagged retryCallback);

    public native void queryAliPaySubResult(Tagged callback);

    public native void orderPay(String s, int n, int s2, String s3, String s1, int amount, String certificationCallback, String cancelable, String confirmListener, String callbackUrl);

    public native int getMarketType();

    public native PageRegistry getFeeInfo(int paymentType);

    public native PageRegistry getDefaultFeeInfo();

    public native AppConfig getPayParams();

    public native HashMap<String, String> getOrderTempInfo();

    public native void showPayFailDialog(Context dialog, AppConfig activity);

    public native void clearOrderTempInfo();

    public native void showApproveCommonDialog();

    public native void TJChargeResult(String paymentType);

    public native void TjPayCharge(HashMap<String, String> resultCallback, String s, int i, String s1, int i2);

    public native void activityOnDestroy(Activity activity);
}
