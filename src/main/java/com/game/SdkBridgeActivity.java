/*
 * Acts as the game's Unity activity and declares a large set of native methods, named for ads,
 * orders and payment, accounts, analytics events, device and channel details and web pages, next
 * to native overrides of Android lifecycle, key, touch, permission and result callbacks. Class
 * initialisation runs the static block first, then builds a LifecycleOwner and a LifecycleHelper
 * that wraps it, in textual order. Each new instance builds its TAG through
 * StringDecoder.decryptString and starts three empty public lists, one of Integers and two of
 * Strings. Three EventBus subscriber methods take posted events on the main thread. Many methods
 * are overloaded, so the compile-time types of the arguments, null included, decide which native
 * body runs.
 */
package com.game;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.util.T9Yec;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.EvdeRex.ads.RequestParams;
import com.EvdeRex.ads.Message2;
import com.EvdeRex.ads.LifecycleHelper;
import com.adsdk.support.HandlerOwner;
import com.markers.MarkerLeaf;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;

import box.StatusInfo;
import crypto.StringDecoder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Extends UnityPlayerActivity, so the platform creates it and may recreate it; every instance
 * field below is rebuilt on each recreation, while the static fields survive for as long as the
 * class stays loaded.
 */
public class SdkBridgeActivity extends UnityPlayerActivity implements MarkerLeaf {


    private long clickStartTime;
    private int clickTime;
    /**
     * Package-private with no initialiser, so it stays null until something assigns it.
     */
    HandlerOwner gameManager;
    /**
     * Computed for each instance at construction, after all static initialisation, by passing a
     * byte array and the int 185 to StringDecoder.decryptString; because the field is not static,
     * every new activity repeats that call.
     */
    private String TAG = StringDecoder.decryptString(new byte[]{55, 73, 76, 114, 118, 78, 54, 102, 47, 73, 106, 104, 108, 47, 54, 75, 56, 119, 61, 61, 10}, 185);

    // Native setup for this class runs before the lifecycle fields are built.
    static {
        T9Yec.classesInit0(322);
    }

    /**
     * Created once during class initialisation, after the static block above; getLifecycle is
     * native, so the Lifecycle this owner reports comes from native code.
     */
    private final static LifecycleOwner LIFECYCLE_OWNER = new LifecycleOwner() {
        static {
            // Runs when the anonymous LifecycleOwner class initialises, which happens while
            // LIFECYCLE_OWNER is being constructed.
            T9Yec.classesInit0(421);
        }

        @NonNull
        @Override
        public native Lifecycle getLifecycle();
    };
    /**
     * Must stay below LIFECYCLE_OWNER: static fields initialise top to bottom, so moving this line
     * up would pass a null owner to the LifecycleHelper constructor.
     */
    private final static LifecycleHelper GAME_LIFECYCLE = new LifecycleHelper(LIFECYCLE_OWNER);

    /**
     * Starts empty for each instance and holds boxed Integers, so payList.remove(3) removes the
     * element at index 3, while payList.remove(Integer.valueOf(3)) removes the value 3.
     */
    public ArrayList<Integer> payList = new ArrayList<>();
    /**
     * These two lists also start empty per instance and are public and non-final, so other code
     * may replace them; ArrayList has no internal locking, so threads using them at the same time
     * must coordinate.
     */
    public ArrayList<String> tradeList = new ArrayList<>();
    public ArrayList<String> tradeInfoList = new ArrayList<>();

    /**
     * Static, so it can be called without an activity instance, for example from code that holds
     * no reference to one.
     */
    public static native void contentLayoutMoveUp();

    /**
     * Private, so only this class can call it; it takes the same three parameter types as
     * onRequestPermissionsResult plus an extra int request code.
     */
    private native void requestPermissionsCallUnity(int requestCode, String[] permissions, int[] grantResults, int requestCodePower);

    public native boolean isAdBeOpenInLevel(String adType, int level);

    public native void updateADCfg();

    /**
     * Takes the same RequestParams type that adevent receives through EventBus.
     */
    public native void AdResultCall(boolean bShow, RequestParams msg);

    public native void AdClickedCall(String adType);

    public native void onAdStart(boolean success, String adType);

    public native void xyxAdClickExposure(boolean isCookieExposurePlatformType, String requestParams);

    public native int getSurveyResState();

    public native int getQuestionResState();

    public native void getSurveyVerForNet();

    public native void getQuestionWinConfig();

    public native void openSurveyH5(String adId);

    public native void openQuestionH5(String adId);

    public native void openQuestionnaire(String url);

    public native void setTrackArtifact(String string);

    public native void openUrl(String url);

    public native void checkOrderId(String msg);

    public native void reportUserDataCallUnity(String uid, int type, String dataJson);

    public native boolean getAuditSwitch();

    public native boolean isAdTypeExist(String adType);

    public native boolean isAdReady(String adType);

    public native String getAdPositionParam(String adPosition, String key);

    public native boolean isBillingPointExist(String billingPoint);

    public native void hideUpdateWin();

    public native void requestCDKeyCallUnity(String key, String userId, String message);

    public native boolean CDKeyIsSupport();

    public native void authCertifyCallUnity(String result);

    public native void certification(String name, String idNumber);

    public native boolean identityCardVerification(String idNumber);

    public native void setAuthForceClose(boolean forceClose);

    public native boolean isExistModule(String string);

    public native void boxCallUnity(int code, String data);

    public native void showTipDialog(String text, String string);

    public native void coolSplashCallUnity(String sign, String adJson);

    public native void setConsumeOrderSwitch(boolean enabled);

    public native void getUnshippedOrderListInThread();

    public native void unshippedCallUnity(String key, String flag);

    public native void ohayooInitCallBack(String first, String second, String third, String fourth, String sign);

    public native void kafkaReport(int number, String text);

    public native void requestGetSceneNameCallUnity();

    public native void requestGetNodeInfoCallUnity();

    public native void updateOrderState(String orderId);

    public native void updateOrderStateV3(String string);

    public native void loginAndGetUserInfo(int plat);

    public native String getUuid();

    public native String getImei();

    public native String getAndroidId();

    public native String getOaid();

    public native String getSubChannel();

    public native String getChannel();

    public native String getDnid();

    public native String getCLsn();

    public native String getImsi();

    public native String getPrjid();

    public native String getAppid();

    public native String getPkgName();

    public native String getAppKey();

    public native String getAppName();

    public native String getVerName();

    public native String getSignature();

    public native String getRemoteUrl(String url, String sign);

    public native String getHostUrl(String codeKey, String sign);

    public native int getNetState();

    public native String getIp();

    public native int getCurBatteryLev();

    public native String getCountry();

    public native String getLanguage();

    public native void getVerForNet();

    public native void getBlackConfig(String id);

    public native String getWifiSSID();

    public native void reportBalance(int missionId, int missionCur);

    public native void pullLaunchAppList(String nodeUrl);

    public native void setCommonParameter(String parameter);

    public native String getAutoNodeInfo();

    public native void setPayZfbFirst();

    public native void setPayWxFirst();

    public native void setNodeInfo(String nodeInfo);

    /**
     * Overloads are chosen at compile time by the static type of the last argument:
     * getFeeItemByTypeAndId(1, 5) calls the int form and getFeeItemByTypeAndId(1, "5") the String
     * form, and a null there selects the String form because int cannot be null; getDefaultFeeItem
     * below works the same way.
     */
    public native String getFeeInfoByType(int type);

    public native String getFeeItemByTypeAndId(int type, int id);

    public native String getFeeItemByTypeAndId(int type, String itemId);

    public native String getDefaultFeeInfo();

    public native int getDefaultPayType();

    public native String getDefaultFeeItem(int id);

    public native String getDefaultFeeItem(String itemId);

    public native boolean getKeyEnable();

    public native void setKeyEnable(boolean keyEnable);

    public native void setALiYunUpData(String resultCode);

    public native void requestAliyunOSSCallUnity(String resultCode, boolean isOk);

    public native void requestApkUpdateCallUnity(String info);

    public native int getMarketType();

    public native String consumePayOrder(String orderId);

    public native boolean grantedPermission(String permission);

    public native void requestPermissions(String permission);

    public native int openDeepLink(String openDeepLinkUrl);

    public native int getBannerHeight(String adKey);

    public native void openAuth();

    public native void closeAd(String adKey);

    public native void openAd(String adKey);

    /**
     * The ints after adKey run y first, then x (yMin, yMax, xMin, xMax); the two openYsAd
     * overloads differ only by the trailing showHaveY int, so a missing sixth argument quietly
     * selects the five-int form.
     */
    public native void openYsAd(String adKey, int yMin, int yMax, int xMin, int xMax);

    public native void openAd(String adKey, int yMin, int yMax, int xMin, int xMax);

    public native void openYsAd(String adKey, int yMin, int yMax, int xMin, int xMax, int showHaveY);

    public native void msgAdResultCall(String rid);

    public native void closeMSGAD(String rid);

    public native void OpenWebGLGame(String site);

    public native String getNativeData(String key);

    public native void share(String content);

    /**
     * share(null) does not compile, because String and HashMap both accept null; cast the null to
     * pick one overload.
     */
    public native void share(HashMap<String, String> params);

    public native void getChatList();

    public native void getHbGroupMsg(int uuid, String userSign);

    public native void getWeChatInfo(int statuCodeOK);

    public native void getAccountInfo();

    public native void getDhmInfo(String sign);

    public native void pvpGameStart(String key);

    public native void pvpWithDraw(String orderId);

    public native void pvpReceiveAward(String orderId);

    public native void pvpAdReport(int dataId);

    public native void pvpTicketReport(int num, int giftNum);

    public native void pvpBindWX(String code, String userId, String token);

    public native void pvpWithDrawList(int wechatCodeNext, int alipayCodeNext);

    public native void pvpLogin(String userSign, String userId, String token);

    public native void ohayooGetAbConfig(String abConfigCallUnity);

    public native void abConfigCallUnity(String config);

    /**
     * The platform calls this when the window gains or loses focus; hasFocus is also false while a
     * dialog or system overlay holds focus.
     */
    @Override
    public native void onWindowFocusChanged(boolean hasFocus);

    public native void gameSystemBind(String userId, String userKey, String userSig, String userNickName, String wxName, int pos);

    public native void gameSystemReport(String userId, int payLv, int totalPay, int loginNums, String wxName, String wxIcon, String headUrl);

    public native void gameSystemQuery(String userId, String userKey, String userSig, String userNickName, int pays, int payLv, int totalPay, int loginNums, String wxName, String wxIcon, String headUrl, String payDesc);

    public native void gameSystemQuery(String userId);

    public native void gameSystemRegister(String userId, String openId, String userKey, int userAge, int pay, int payLv, int totalPay, HashMap<String, String> gameExt, String wxName, String wxIcon, String headUrl);

    /**
     * This 11-argument form and the next one differ only in the eighth parameter, String here and
     * HashMap there, so a null in that position needs a cast to compile; the 12-argument form
     * below adds userNickName and loginNums.
     */
    public native void gameSystemLogin(String userId, String openId, String userKey, int userAge, int pay, int payLv, int totalPay, String wxName, String wxIcon, String headUrl, String ohayooUserInfo);

    public native void gameSystemLogin(String userId, String openId, String userKey, int userAge, int pay, int payLv, int totalPay, HashMap<String, String> gameExt, String wxName, String wxIcon, String headUrl);

    public native void gameSystemLogin(String userId, String openId, String userKey, String userNickName, int pays, int payLv, int totalPay, int loginNums, HashMap<String, String> gameExt, String wxName, String wxIcon, String headUrl);

    public native void upLoadFile(String url, String fileName);

    public native void netCashAwardCoins(int ruleType);

    public native void netCashGetCoins();

    public native void netCashLogin();

    public native void netCashWXLogin(String userId, String openId, String userKey, String userNickName);

    public native void netCashGetRecordRequire(String node);

    public native void netCashWithdraw(String id, int withdrawId, float amount);

    /**
     * An int amount widens to float, which holds every int exactly only up to 16777216 (2^24); for
     * example 16777217 arrives as 16777216.
     */
    public native void netCashWithdraw(int id, float amount);

    public native void netCashWithDrawCoins(String userId, int coins, float coinCount);

    public native void netCashQuickAward(int ruleType, String id, int coins);

    public native void ohayooSetInitCallback();

    public native void netCashGetPiggly();

    public native void netCashGetPigglyInfo();

    public native void netCashEnterWallet();

    public native void netCashBindAL(String account);

    public native void netCashLimitWithdraw(String id, int coins, float coinsCount);

    public native void netCashLimitWithdraw(int id, float withdrawId);

    public native void netCashGetWithDrawConfig();

    public native void netCashGetNewWithDraw(String id, String type, float amount);

    public native void netCashGetRequireWithDraw(String id, String type, float amount);

    /**
     * A call with an int such as 5 binds to this int overload, while 5f or a float variable binds
     * to the float one above; a long argument cannot narrow to int, so it widens to float and
     * binds there.
     */
    public native void netCashGetRequireWithDraw(String id, String type, int amount);

    public native void netCashAliWithDraw(String aliId, String withdrawId, String userName, float withdrawMoney, String orderId, String RiskBeanCallUnity, String aliCode);

    public native void setSceneName(String storage);

    public native void cashMoney(int awardHonorPoint, String awardName, String packageName, float price, int diamondNum);

    public native String getXyxConfigString();

    public native void initGameConfig(int type);

    public native void getCashConfig();

    public native void wordFilterUpdate();

    public native String wordFilter(String adID);

    public native void inviteLogin();

    public native void inviteGetRankInfo();

    public native void accountLevelUnity(String playerDataJson);

    public native void getLostOrderData();

    public native void netCashBindWX(String nodeJson, String nodeRealName, String msg, String msgJson);

    public native void openNewIntegralActivityV3(String url);

    public native void openMarket(String address);

    public native void openMarketPlus(String address, String url);

    public native void openInnerUrl(String url);

    public native void requestGameParamCallUnity(String filePath, int attr);

    public native int authState();

    public native String nativeGetConfigString();

    public native void getUserInfo(int attr);

    public native void finishLevel(String url, String buyStatus1);

    public native void test();

    public native void getUserInfoResultCallUnity(boolean isSucc, String userJson);

    public native void closeAutoPos(String node);

    public native void openAutoPos(String sign);

    public native void requestCashInfoCallUnity(int award, int inviterId, String num);

    public native void requestIntegralDataCallUnity(String recordLastId, String shareRecordLastId);

    public native void requestHbGroupInfoCallUnity(int maxDumpSize, String debugLogFilePath, String versionCode);

    public native void requestNetCashInfoCallUnity(int status, String info, String id);

    public native void requestInviteInfoCallUnity(int status, String cpsDoubleDay, String cpsDoubleStartDay);

    public native void requestPvpInfoCallUnity(int code, String url, String method);

    public native void requestSurveyCallUnity(String code, String data);

    public native void openAppraise();

    public native void loginResultCallUnity(boolean body);

    public native void requestPushInfoCallUnity(boolean ret);

    public native void registerBoxCallback(StatusInfo statusInfo);

    public native void reportAbTestAction(String code);

    public native int getButtonType(int param);

    public native void sumbitRankData(String key, int param, int status, int request, int opt);

    public native void gameHolidays();

    public native String getBuyUserId();

    public native void closeAccount();

    public native void checkAndShowDialogIfBlacklist();

    public native void getInviteDrawList(int uType, int flag);

    public native int getIsHarmonyOs();

    public native void openFeedback();

    public native void openRank();

    public native void openUserAgreement();

    public native void openUserAgreementNoCompany();

    public native void openUserAgreementByWeb();

    public native void openPrivacyPolicy();

    public native void openExitGame();

    public native void openActivityNotice();

    public native void openActivityPage();

    public native void openActivityWeb(String param, String url);

    public native void openDialogWeb(String tag, String url);

    public native void openWxCustomer(String openId, String url);

    public native void openWxCustomerResultCallUnity(String openId, String haveReqArg);

    public native String getUnshippedOrderList();

    public native void questionnaireUnity(boolean result);

    public native void PayResultCallUnity(String payStatus, String cmd, String buyId, String rspMsg);

    public native void openClientCenter(String customerUserId, String appName, boolean logoutRealName);

    public native long getElapsedRealtime();

    public native void showYXDebugDialog();

    public native int getMusicVolume();

    public native String getAssetsFileData(String fileRealPath);

    public native void setGameName(String gameName);

    public native void getLoginNoticeConfig();

    public native void getGameNoticeConfig();

    public native void getIntegralData();

    public native void netCashGetUserInfo(String key, String dataId);

    public native void getProdouctData();

    public native void getLostOrderDataV3();

    /**
     * Matches the 12-argument gameSystemQuery above in every position except the ninth, HashMap
     * here and String there, so passing null ninth needs a cast to compile.
     */
    public native void gameSystemQuery(String userId, String appName, String openId, String userId1, int wx, int isFirstLogin, int taskIds, int isModifyRealName, HashMap<String, String> taskInfos, String realName, String phone, String wechat);

    public native String getTasksActvitys();

    public native void gameSystemReport(String userId, int payLv, int totalPay, int loginNums, HashMap<String, String> gameExt, String wxName, String wxIcon);

    public native void getUserSysInfo(String attr);

    public native void getReportUserData();

    public native void getAccountLevel();

    public native int getVideoLimitOpenNum();

    public native void applicationExit();

    /**
     * TJCustomEvent(json, null) is ambiguous between the String and HashMap forms and fails to
     * compile; the same holds for a null middle argument to the two TJEventValue overloads.
     */
    public native void TJCustomEvent(String TJChatJson);

    public native void TJCustomEvent(String TJChatJson, String value);

    public native void TJCustomEvent(String TJChatJson, HashMap<String, String> TJCustomEventExtensionFlag);

    /**
     * Int arguments for the first two parameters widen to double and select this form, so TJPay(6,
     * 1, 2) calls it, while two Strings select the String form.
     */
    public native void TJPay(double TXSatus, double TXTokenAmount, int TXPrizeTypeNumber);

    public native void TJBuy(String TXItemName, int TXPrizeTypeNumber, double TXTokenAmount);

    public native void TJUse(String TXItemName, int TXPrizeTypeNumber, double TXTokenAmount);

    public native void TJBonus(double TXSatus, int TXPrizeTypeNumber);

    public native void TJPayAndBuy(double TXSatus, String TXItemName, int TXPrizeTypeNumber, double TXTokenAmount, int TXPrizeTypeNumber2);

    public native void TJBonus(String key, int TXPrizeTypeNumber, double TXTokenAmount, int useCodeType);

    public native void TJProfileSignIn(String TXChatOrPrivateChatSign, String TXOrderPriceWechatOrBank);

    public native void TJProfileSignOff();

    public native void TJEventValue(String TXCreateOrder, String TXTaskName, int TXTaskPrize);

    public native void TJEventValue(String TXCreateOrder, HashMap<String, String> TXOriginalPriceNumber, int TXTaskPrize);

    public native void TJPay(String TXItemName, String TXOrderId, int TXPrizeTypeNumber);

    public native void TJPayAndBuy(String TXItemName, String TXItemName2, int TXPrizeTypeNumber, String TXOrderId, int TXPrizeTypeNumber2);

    public native void TJPayCharge(String TXItemName, int TXPrizeTypeNumber, int TXPrizeTypeNumber2);

    public native void TJChargeResult(String TXError);

    public native void init();

    public native void login(int plat);

    public native boolean checkHasCutout();

    public native int openZfbDp();

    public native void notifyNotification(int dialogId, String title, long content, int type, HashMap<String, String> carouselImagesUrl);

    public native boolean isPayReady();

    public native String getLaunchOption();

    public native void replenishmentPayOrder();

    public native void openMiniProgram(String imgSrc, String token);

    public native boolean isSupportSocialAgent(int account);

    public native void reportIntegral(String data);

    public native void openNewIntegralActivity(String url);

    public native void showPayFailDialog();

    public native void getOrderData(String id);

    public native void getProdouctDataV3();

    public native void getOrderDataV3(String orderId);

    public native void reportUserData(String data);

    public native void orderPay(String order_id, String app_key);

    public native int getHideAdFlag();

    public native void setHideAdFlag(int isHide);

    public native void openDB();

    public native boolean getConsumeOrderSwitch();

    public native String getLsn();

    public native int getGiftCtrlFlagUse(int gameId);

    public native String getConfigValue(String dataString);

    public native void requestXyxConfig(String url);

    public native String getConfigVigameValue(String appName);

    public native String getCustomSwitch(String key);

    public native void netCashCustomWithDraw(String key, float value);

    public native void reportUserGameInfo(String probability, String name, int userInfo, String psTime, String chatUrl, String userContent, int roomId, int score, String quest_cmd);

    public native void setDomainType(int domainType);

    public native void showCdKeyDialog(String key);

    public native boolean isMoreGameBtn();

    public native void showToast(String hint);

    public native void startLevel(String cpl);

    public native void failLevel(String url, String buyStatus);

    public native void setLogFlag(boolean logout);

    public native void openFeedback(String subTitle);

    public native void openFeedback(String assets, String customerType);

    /**
     * EventBus calls this on the Android main thread for each posted RequestParams, only while
     * this object is registered with EventBus, and only if the method stays public and non-static.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void adevent(RequestParams blank);

    public native void exposure(String adId, String position);

    /**
     * EventBus picks between the two event methods by the runtime class of the posted object: a
     * posted String reaches event(String) and a Message2 reaches event(Message2).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void event(String view);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void event(Message2 msg);

    /**
     * Android lifecycle overrides such as onCreate, onStart, onResume, onPause, onStop and
     * onDestroy must call through to the superclass, native bodies included, or the platform
     * throws SuperNotCalledException.
     */
    @Override
    public native void onStop();

    public native void openMoreGame();

    public native void setGameSystemUrl(String url);

    public native void setGameSystemUrl(String hostUrl, String url);

    public native void setAccountId(String encrypt);

    public native void downloadApp(String userId);

    public native boolean isPatch();

    public native void useCDKey(String key);

    public native boolean redeemEnable();

    public native String getCity();

    public native void getInviteInfo();

    public native void getInviteDevoteList(int uType, int flag);

    public native void inviteShare();

    public native void inviteVisit();

    public native void inviteADReport(int uType);

    public native void invitePassReport(int uType);

    public native void inviteWithDraw(int userId, float amount);

    public native void inviteBindWX(String code, String openId, String name, String icon);

    public native boolean isSupportExit();

    public native void setDebug(boolean debug);

    /**
     * Overloads resolve at compile time by argument count and type order: orderPay(7) takes the
     * int form, orderPay("7") the String form, orderPay(7, 2) the int,int form, orderPay(7, "ch")
     * the int,String form, orderPay("ch", 7) the String,int form and orderPay("a", "b") the
     * order_id and app_key form; orderPay(null) does not compile, since String and HashMap both
     * accept it.
     */
    public native void orderPay(HashMap<String, String> thisString);

    public native void orderPay(int payType, HashMap<String, String> thisString);

    public native void orderPay(String itemId);

    public native void orderPay(String payCode, int itemId);

    public native void orderPay(int itemId, String payChannel);

    public native void orderPay(int itemId);

    public native void orderPay(int itemId, int feeRatio);

    /**
     * The int-first and String-first families mirror each other: orderPay(int, int, String) and
     * orderPay(String, int, String) differ only in the first argument's type, and each family's
     * eight- and nine-String-tail forms differ only by the trailing remark.
     */
    public native void orderPay(int itemId, int payType, String payChannel);

    public native void orderPay(int itemId, int payType, int count, String payChannel);

    public native void orderPay(int itemId, int payType, String payChannel, String price, int count, String name, String desc, String extra);

    public native void orderPay(int itemId, int payType, String payChannel, String price, int count, String name, String desc, String extra, String remark);

    public native void orderPay(String carrierId, int itemId, String payChannel);

    public native void orderPay(String carrierId, int itemId, int count, String payChannel);

    public native void orderPay(String carrierId, int itemId, String payChannel, String price, int count, String name, String desc, String extra);

    public native void orderPay(String carrierId, int itemId, String payChannel, String price, int count, String name, String desc, String extra, String remark);

    public native void ClearPayList(int payId);

    public native void ClearTradeIdList(String tradeId);

    public native void ClearTradeInfoList(String tradeInfo);

    public native String[] GetLostTradeIdList();

    public native String[] GetLostTradeInfoList();

    /**
     * Returns a primitive int[], whose elements cannot be null, unlike the boxed Integers in
     * payList.
     */
    public native int[] GetPayList();

    /**
     * The type of the first argument alone picks the overload: a String first selects this form,
     * an int first the one below.
     */
    public native void orderPayWithType(String tradeId, int payChannel, int itemId, String payType);

    public native void orderPayWithType(int id, int itemId, int payChannel, String payType);

    public native void setTjParameter(String warrant);

    public native String getBuyChannel();

    public native String getScreenSafeRect();

    public native void openIntegralActivity();

    public native boolean openNotificationSettings();

    public native void showMsgAD(String adKey, String url);

    public native void requestQuestionCallUnity(String ip, String adPosId);

    public native String getOpenGLVersion();

    public native String getUpdateInfo();

    public native void getSurveyWinConfig();

    public native String getRedPacketSwitch();

    public native int getChargeStatus();

    @Override
    public native void onPause();

    public native void shockPhoneTime(long value);

    public native void shockPhone();

    public native void getMailConfig(String vigameOrderId);

    @Override
    public native void onDestroy();

    /**
     * Returning true marks the key as handled and stops further dispatch; false lets default
     * handling run, Back included.
     */
    @Override
    public native boolean onKeyDown(int keyCode, KeyEvent event);

    @Override
    public native boolean onKeyUp(int keyCode, KeyEvent event);

    @Override
    public native void onResume();

    /**
     * Android keeps getIntent() returning the original launch Intent unless setIntent is called
     * with the new one.
     */
    @Override
    public native void onNewIntent(Intent intent);

    /**
     * Runs after all static and instance field initialisation, so TAG, the three lists and
     * GAME_LIFECYCLE already exist here.
     */
    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onStart();

    /**
     * Every touch for this window passes through here before any view sees it; the boolean return
     * tells the platform whether the event was consumed.
     */
    @Override
    public native boolean dispatchTouchEvent(MotionEvent ev);

    /**
     * Called only for changes listed in the manifest's configChanges; any other change recreates
     * the activity, which rebuilds TAG and the three lists.
     */
    @Override
    public native void onConfigurationChanged(Configuration newConfig);

    public native void onPageStart(String pageName1);

    public native void onPageEnd(String pageName1);

    /**
     * Receives the request code, result code and data Intent from an activity started for a
     * result; the Intent may be null.
     */
    @Override
    public native void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent);

    /**
     * permissions and grantResults are parallel arrays, and both can be empty when the request is
     * interrupted, so index them only within their length.
     */
    @Override
    public native void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * Activity's default onKeyDown and onKeyUp pair is what triggers this for the Back key, so
     * whether it runs depends on the native key overrides passing Back to the superclass.
     */
    @Override
    public native void onBackPressed();

    public native void d(String tag, String message);
}
