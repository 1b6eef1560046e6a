/*
 * Runs one payment flow at a time through a shared singleton. A start method resets per-payment
 * state and stores the caller's pay info and callback. It then builds a URL from the order fields,
 * the cached account parameters and the sandbox flag, marks the flow as paying and opens that URL
 * as a web page. setPayResult only stores a result, and finishPay later delivers it to the
 * callback (or a code of -1 when none was stored), reports it and clears per-payment state.
 * Reopening the page raises a counter so that one matching finishPay call is skipped.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.user.UserAccount;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.deviceinfo.PayReporter;
import com.vivo.unionsdk.login.AccountManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.Map;

import app.crypto.O0oo0o0_2;
import app.crypto.o0ooOo0_2;

public class VivoPayManager {
   /**
    * True from the moment the URL is opened until finishPay resets state; read through isPaying.
    */
   private boolean paying;
   private OrderResultInfo orderResult;
   /**
    * Counts reopenPayPage calls not yet matched by a skipped finishPay call.
    */
   private int reopenCount;
   /**
    * Account parameters added to pay URLs when set; they survive resetState and are cleared only
    * by clearOrderParams.
    */
   private OrderParams orderParams;
   /**
    * Selects which of two values one URL parameter gets; kept across payments.
    */
   private boolean sandboxMode;
   private static VivoPayManager instance;
   private VivoPayCallback callback;
   private String payUrl;
   private VivoPayInfo payInfo;

   /**
    * Lazily creates the shared instance; synchronized so concurrent first calls still create only
    * one.
    */
   public static synchronized VivoPayManager getInstance()
   {
      if (instance == null) {
         instance = new VivoPayManager();
      }
      return instance;
   }

   /**
    * Clears per-payment fields only; orderParams, callback and sandboxMode keep their values, so
    * the next payment reuses the same account parameters.
    */
   private void resetState() {
      this.paying = false;
      this.orderResult = null;
      this.payUrl = null;
      this.payInfo = null;
      this.reopenCount = 0;
   }

   public boolean isPaying() {
      return this.paying;
   }

   public void clearOrderParams() {
      resetState();
      this.orderParams = null;
   }

   /**
    * Sends one event whose extras carry a fixed marker, the result code as text and the
    * transaction number.
    */
   private void reportPayResult(Context context, int resultCode, String transNo) {
      String[] extras = { o0ooOo0_2.o0oooo(new byte[]{}, 134), String.valueOf(resultCode), transNo };
      PayReporter.reportEvent(context, O0oo0o0_2.o0oooo(new byte[]{}, 184), extras);
   }

   private void reportPayStart(Context context) {
      String[] extras = { o0ooOo0_2.o0oooo(new byte[]{}, 160) };
      PayReporter.reportEvent(context, O0oo0o0_2.o0oooo(new byte[]{}, 82), extras);
   }

   public void setOrderParams(String orderParams) {
      this.orderParams = CookieHelper.parseAccountInfo(orderParams);
   }

   public void setUserAccount(UserAccount account) {
      if (account == null) {
         return;
      }

      // The account's user id, token and SSO id replace any earlier parameters before the account
      // is handed to AccountManager; a null account leaves earlier parameters in place.
      this.orderParams = new OrderParams(account.getUserId(), account.getToken(), account.getSsoId());

      AccountManager.getInstance().setLoginInfo(account);
   }

   private void addOrderParams(Map<String, String> paramsMap) {
      // With no parameters set, the URL is built without any account fields.
      if ((paramsMap == null) || (this.orderParams == null)) {
         return;
      }
      String ssoId = this.orderParams.getSsoId();
      paramsMap.put(o0ooOo0_2.o0oooo(new byte[]{}, 97), ssoId);
      String token = this.orderParams.getToken();
      paramsMap.put(O0oo0o0_2.o0oooo(new byte[]{}, 27), token);
      String userId = this.orderParams.getUserId();
      paramsMap.put(o0ooOo0_2.o0oooo(new byte[]{}, 32), userId);
   }

   public void startPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
      resetState();

      this.callback = callback;
      this.payInfo = payInfo;

      PayReporter.reportPay(activity, payInfo);

      // Starts from the pay info's own map, so each later put adds a field or overwrites one with
      // the same key.
      Map paramsMap = payInfo.toMapParams();

      paramsMap.put(o0ooOo0_2.o0oooo(new byte[]{}, 101), O0oo0o0_2.o0oooo(new byte[]{}, 240));

      String amount = payInfo.getOrderAmount();
      paramsMap.put(O0oo0o0_2.o0oooo(new byte[]{}, 127), amount);

      String orderDesc = payInfo.getProductDesc();
      paramsMap.put(O0oo0o0_2.o0oooo(new byte[]{}, 238), orderDesc);

      paramsMap.put(o0ooOo0_2.o0oooo(new byte[]{}, 149), o0ooOo0_2.o0oooo(new byte[]{}, 179));

      // The fixed field written depends on whether the caller supplied a transaction number; a
      // null or empty one takes the first branch.
      if (TextUtils.isEmpty(payInfo.getTransNo())) {
         paramsMap.put(O0oo0o0_2.o0oooo(new byte[]{}, 105), O0oo0o0_2.o0oooo(new byte[]{}, 181));
      } else {
         paramsMap.put(O0oo0o0_2.o0oooo(new byte[]{}, 74), o0ooOo0_2.o0oooo(new byte[]{}, 52));
      }

      addOrderParams(paramsMap);

      String packageVersion = Helpers.formatPackageVersion(activity);
      paramsMap.put(O0oo0o0_2.o0oooo(new byte[]{}, 25), packageVersion);

      paramsMap.put(O0oo0o0_2.o0oooo(new byte[]{}, 47), o0ooOo0_2.o0oooo(new byte[]{}, 50));

      // The sandbox flag is read at build time, so changing it affects only URLs built afterwards.
      paramsMap.put(O0oo0o0_2.o0oooo(new byte[]{}, 35),
            this.sandboxMode ? O0oo0o0_2.o0oooo(new byte[]{}, 166) : o0ooOo0_2.o0oooo(new byte[]{}, 232));

      Map<String, String> extraMap = payInfo.getExtraMap();
      // One value from the caller's extra map is copied into the URL only when that map contains
      // the checked key.
      if (extraMap != null && extraMap.containsKey(o0ooOo0_2.o0oooo(new byte[]{}, 95))) {
         String extraValue = extraMap.get(O0oo0o0_2.o0oooo(new byte[]{}, 101));
         paramsMap.put(o0ooOo0_2.o0oooo(new byte[]{}, 252), extraValue);
      }

      // Keeping the finished URL lets reopenPayPage show the same page again without rebuilding
      // it.
      this.payUrl = UrlHelpers.appendParams(O0oo0o0_2.o0oooo(new byte[]{}, 175), paramsMap);

      this.paying = true;

      AccountManager.getInstance().jumpToWebPage(activity, this.payUrl, 1);
      reportPayStart(activity.getApplicationContext());
   }

   /**
    * Follows the same steps as startPay, but also adds the request code as text and skips the
    * extra-map copy; its keys and fixed values are looked up independently.
    */
   public void startPayWithRequestCode(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int requestCode) {
      resetState();
      this.callback = callback;
      this.payInfo = payInfo;
      PayReporter.reportPay(activity, payInfo);

      Map<String, String> paramsMap = payInfo.toMapParams();

      paramsMap.put(O0oo0o0_2.o0oooo(new byte[]{}, 205), o0ooOo0_2.o0oooo(new byte[]{}, 238));

      String code = String.valueOf(requestCode);
      paramsMap.put(o0ooOo0_2.o0oooo(new byte[]{}, 94), code);

      String amount = payInfo.getOrderAmount();
      paramsMap.put(O0oo0o0_2.o0oooo(new byte[]{}, 198), amount);

      String orderDesc = payInfo.getProductDesc();
      paramsMap.put(o0ooOo0_2.o0oooo(new byte[]{}, 104), orderDesc);

      paramsMap.put(O0oo0o0_2.o0oooo(new byte[]{}, 172), o0ooOo0_2.o0oooo(new byte[]{}, 126));

      if (TextUtils.isEmpty(payInfo.getTransNo())) {
         paramsMap.put(O0oo0o0_2.o0oooo(new byte[]{}, 92), O0oo0o0_2.o0oooo(new byte[]{}, 152));
      } else {
         paramsMap.put(o0ooOo0_2.o0oooo(new byte[]{}, 218), O0oo0o0_2.o0oooo(new byte[]{}, 118));
      }

      addOrderParams(paramsMap);

      String packageVersion = Helpers.formatPackageVersion(activity);
      paramsMap.put(O0oo0o0_2.o0oooo(new byte[]{}, 180), packageVersion);

      paramsMap.put(o0ooOo0_2.o0oooo(new byte[]{}, 191), o0ooOo0_2.o0oooo(new byte[]{}, 193));

      paramsMap.put(o0ooOo0_2.o0oooo(new byte[]{}, 7),
            this.sandboxMode ? o0ooOo0_2.o0oooo(new byte[]{}, 2) : o0ooOo0_2.o0oooo(new byte[]{}, 146));
      this.payUrl = UrlHelpers.appendParams(o0ooOo0_2.o0oooo(new byte[]{}, 127), paramsMap);

      this.paying = true;

      AccountManager.getInstance().jumpToWebPage(activity, this.payUrl, 1);
      reportPayStart(activity.getApplicationContext());
   }

   public void reopenPayPage(Activity activity) {
      // Returns early unless a payment has started and not yet finished, because finishPay clears
      // payUrl and payInfo.
      if ((TextUtils.isEmpty(this.payUrl)) || (this.payInfo == null)) {
         return;
      }

      // Example: one reopen raises the count to 1, so the next finishPay only lowers it to 0, and
      // the call after that delivers the result.
      this.reopenCount += 1;
      AccountManager.getInstance().jumpToWebPage(activity, this.payUrl, 1);
   }

   public void setPayResult(int resultCode, String cpOrderNumber, String transNo) {
      // Without an active payment and callback the result is dropped; otherwise it is only stored
      // here, and delivery waits for finishPay.
      if ((this.payInfo == null) || (this.callback == null)) {
         return;
      }
      String logStr = o0ooOo0_2.o0oooo(new byte[]{}, 164) + resultCode
            + o0ooOo0_2.o0oooo(new byte[]{}, 214) + cpOrderNumber
            + o0ooOo0_2.o0oooo(new byte[]{}, 249) + transNo;
      LOG.d(O0oo0o0_2.o0oooo(new byte[]{}, 109), logStr);
      // The price comes from the stored pay info, not from the caller, and a later call overwrites
      // an earlier stored result.
      this.orderResult = new OrderResultInfo.Builder().transNo(transNo).cpOrderNumber(cpOrderNumber).productPrice(this.payInfo.getOrderAmount()).resultCode(resultCode).build();
   }

   public void finishPay(Context context) {
      if (this.payInfo == null) {
         return;
      }

      // Each reopened pay page closes once before the result is delivered
      if (this.reopenCount > 0) {
         this.reopenCount -= 1;
         return;
      }

      // When no result was stored, a result with code -1 is built from the pay info's own
      // transaction number, order number and amount.
      if (this.orderResult == null) {
         this.orderResult = new OrderResultInfo.Builder().transNo(this.payInfo.getTransNo()).cpOrderNumber(this.payInfo.getCpOrderNo()).productPrice(this.payInfo.getOrderAmount()).resultCode(-1).build();
      }

      // The callback gets the result before reporting and logging. Because resetState runs last, a
      // repeated finishPay call returns early on the cleared payInfo.
      this.callback.onVivoPayResult(this.orderResult.getResultCode(), this.orderResult);
      reportPayResult(context, this.orderResult.getResultCode(), this.payInfo.getTransNo());
      String logStr = o0ooOo0_2.o0oooo(new byte[]{}, 85) + this.orderResult.getResultCode()
            + o0ooOo0_2.o0oooo(new byte[]{}, 252) + this.orderResult.getTransNo();
      LOG.d(O0oo0o0_2.o0oooo(new byte[]{}, 24), logStr);

      resetState();
   }

   /**
    * Affects only URLs built by start calls made after this one.
    */
   public void setSandboxMode(boolean enable) {
      this.sandboxMode = enable;
   }
}
