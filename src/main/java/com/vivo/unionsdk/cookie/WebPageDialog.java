/*
 * Shows a web page inside a dialog hosted by an Activity, building a full-screen layout from a
 * WebView, an error message overlay and a thin progress bar. onShow drives setup in a fixed order:
 * layout, WebView settings and clients, exit-type parsing, then loadPage, which attaches the
 * JsBridge only when the start URL passes isAllowedUrl. Each JsBridge method rechecks the volatile
 * currentUrl, which shouldOverrideUrlLoading updates on every accepted navigation, before it
 * touches cookies, login, payment or the process. On destroy, handleExitType reports an unfinished
 * login or payment, and then the WebView is torn down.
 */
package com.vivo.unionsdk.cookie;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.PluginStatusMonitor;
import com.vivo.sdkplugin.user.AccountCache;
import com.vivo.sdkplugin.user.UserAccount;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.login.AccountManager;
import com.vivo.unionsdk.login.CookieSyncManager;
import com.vivo.unionsdk.login.SdkManager;
import com.vivo.unionsdk.pay.VivoPayManager;
import com.vivo.unionsdk.ui.BaseDialog;
import com.vivo.unionsdk.utils.DensityUtil;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

import app.crypto.O0oo0o0_2;
import app.crypto.o0ooOo0_2;

/**
 * WebPageDialog, provide the general ability to show a web page in the dialog.<br/>
 * It loads the page in a WebView and exposes a JS bridge to trusted pages.<br/>
 */
public class WebPageDialog extends BaseDialog {

    private WebView webView; // webview, the contain of the js page
    private TextView messageView; // if network error occur, will show the view
    private ProgressBar progressBar; // the progress for the web page loading
    private String url; // the url for the web page
    /**
     * Sentinel for exitType meaning no exit handling; handleExitType returns at once for it.
     */
    private static final int NONE = -1;
    /**
     * Written only by JsBridge.onVivoAccountLogin through setLoginDone and read by handleExitType
     * to decide whether a cancelled login must be reported.
     */
    private boolean loginDone = false; // flag for vivo account login success
    private boolean killOnExit = false; // kill the process when leaving the page
    /**
     * Stays NONE unless the dialog params hold an integer that parseExitType can read; it is
     * compared against GAME_LOGIN_EXIT_TYPE and GAME_PAYMENT_EXIT_TYPE.
     */
    private int exitType = NONE;
    /**
     * Volatile because JavascriptInterface methods run on a WebView background thread, while the
     * WebViewClient callbacks that write this field run on the UI thread.
     */
    private volatile String currentUrl; // the url will be loaded by the webView

    // whether the history should be cleared on the next history update
    private boolean historyClearPending = false;

    public WebPageDialog(Activity activity, Map<String, String> params) {
        super(activity, params);
    }

    /**
     * Children of a RelativeLayout stack in the order they are added, so the WebView sits at the
     * bottom, the message view covers it when visible, and the 2dp progress bar is drawn on top.
     * The layout replaces the activity's content view. ADJUST_RESIZE makes the soft keyboard
     * shrink the page instead of covering input fields.
     */
    private void buildLayout() {
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        RelativeLayout relativeLayout = new RelativeLayout(this.activity);

        webView = new WebView(this.activity);
        relativeLayout.addView(webView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        messageView = new TextView(this.activity);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.addView(messageView, lp);
        messageView.setText(O0oo0o0_2.o0oooo(new byte[]{}, 224));
        messageView.setBackgroundColor(Color.WHITE);
        messageView.setGravity(Gravity.CENTER);
        // Starts hidden; onReceivedError makes it visible and the touch listener below hides it
        // again.
        messageView.setVisibility(View.GONE);
        // While the message overlay is visible, every touch is consumed so the page beneath cannot
        // be used, and lifting the finger hides the overlay and reloads. When the overlay is
        // hidden, returning false lets the WebView handle touches normally.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (getMessageView().getVisibility() != View.VISIBLE) {
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    getMessageView().setVisibility(View.GONE);
                    if (null != getWebView()) {
                        getWebView().reload();
                    }
                }
                return true;
            }
        });

        // Horizontal style so setProgress from onProgressChanged shows as a bar; onPageStarted and
        // onPageFinished toggle its visibility.
        progressBar = new ProgressBar(this.activity, null,
                android.R.attr.progressBarStyleHorizontal);
        relativeLayout.addView(progressBar, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this.activity,
                        2.0f)));
        this.activity.setContentView(relativeLayout);
    }

    @SuppressWarnings("deprecation")
    @SuppressLint({ "ClickableViewAccessibility", "SetJavaScriptEnabled" })
    private void configureWebView() {
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setDefaultTextEncodingName(O0oo0o0_2.o0oooo(new byte[]{}, 18));
        webSetting.setAppCachePath(this.activity.getCacheDir().getAbsolutePath());
        webSetting.setDomStorageEnabled(true);
        webSetting.setSavePassword(false);
        webSetting.setAppCacheEnabled(true);
        // This later call replaces the LOAD_DEFAULT set above, so pages are fetched without the
        // HTTP cache.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Three named JavaScript interfaces are removed before any page loads; the JsBridge is
        // added later, only in loadPage.
        webView.removeJavascriptInterface(O0oo0o0_2.o0oooo(new byte[]{}, 5));
        webView.removeJavascriptInterface(o0ooOo0_2.o0oooo(new byte[]{}, 250));
        webView.removeJavascriptInterface(O0oo0o0_2.o0oooo(new byte[]{}, 109));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                    WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Swaps the failed page for a fixed URL and shows the overlay; a tap on the
                // overlay then reloads the page.
                view.loadUrl(o0ooOo0_2.o0oooo(new byte[]{}, 161));
                getMessageView().setVisibility(View.VISIBLE);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                if (isHistoryClearPending() && getWebView() != null) {
                    setHistoryClearPending(false);
                    getWebView().clearHistory();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                getProgressBar().setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LOG.d(O0oo0o0_2.o0oooo(new byte[]{}, 89), o0ooOo0_2.o0oooo(new byte[]{}, 188) + url);
                getProgressBar().setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null URL returns false, leaving the WebView to handle it with its default
                // behaviour.
                if (url == null) {
                    return false;
                }
                LOG.d(O0oo0o0_2.o0oooo(new byte[]{}, 54), O0oo0o0_2.o0oooo(new byte[]{}, 21) + url);
                // http and https URLs are loaded inside the dialog; every other scheme goes to the
                // else branch and is handed to another app.
                if (URLUtil.isNetworkUrl(url)) {
                    // A host rejected by UrlHostChecker.isTrustedUrl is dropped: returning true
                    // without loading keeps the current page and currentUrl unchanged.
                    if (!UrlHostChecker.isTrustedUrl(url)) {
                        LOG.e(o0ooOo0_2.o0oooo(new byte[]{}, 180), o0ooOo0_2.o0oooo(new byte[]{}, 176));
                        return true;
                    }
                    // currentUrl is updated before the load so that bridge calls from the next
                    // page are checked against its URL, not the previous one.
                    setCurrentUrl(url);
                    String oldUrl = view.getUrl();
                    LOG.d(o0ooOo0_2.o0oooo(new byte[]{}, 55), O0oo0o0_2.o0oooo(new byte[]{}, 150) + oldUrl);
                    // When a page is already showing, its URL, reduced by UrlHelpers.getPureUrl,
                    // is sent as an extra header on the new request. If building the header
                    // throws, the URL is loaded without it.
                    if (!TextUtils.isEmpty(oldUrl)) {
                        HashMap<String, String> extraHeaders = new HashMap<String, String>();
                        try {
                            oldUrl = UrlHelpers.getPureUrl(view.getUrl());
                            extraHeaders.put(O0oo0o0_2.o0oooo(new byte[]{}, 213), oldUrl);

                            view.loadUrl(url, extraHeaders);
                        } catch (Exception e) {
                            LOG.d(o0ooOo0_2.o0oooo(new byte[]{}, 224), o0ooOo0_2.o0oooo(new byte[]{}, 123), e);
                            // try again load the url
                            view.loadUrl(url);
                        }

                    } else {
                        view.loadUrl(url);
                    }
                    // Returns true because this code has already issued the load itself; returning
                    // false as well would make the WebView load the URL a second time.
                    return true;
                } else { // hand non-network urls to other apps
                    // The URL is wrapped in an Intent whose action comes from the string call and
                    // is started from the host activity. A failure such as having no app to handle
                    // the Intent is only logged, and the dialog stays on its page.
                    String action = O0oo0o0_2.o0oooo(new byte[]{}, 158);
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(action, uri);
                        getAccountActivity().startActivity(intent);
                    } catch (Exception e) {
                        String message = e.getMessage();
                        LOG.d(o0ooOo0_2.o0oooo(new byte[]{}, 248), message);
                    }
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                getProgressBar().setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });

        // Downloads are opened in an external browser. If the download URL is the page the WebView
        // is showing, the WebView goes back so the dialog does not stay on that entry.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                    String contentDisposition, String mimetype, long contentLength) {
                Helpers.openByBrowser(getDownloadActivity(), url);
                if (TextUtils.equals(url, getWebView().getUrl())) {
                    getWebView().goBack();
                }
            }
        });
    }

    /**
     * Called from onDestroy. For the login exit type it sends a cancelled-login event with code 1
     * unless loginDone was set; for the payment exit type it finishes the payment only if one is
     * still running. Any other value matches no case and does nothing.
     */
    private void handleExitType() {
        // The second test already covers NONE (-1), so any negative value skips handling.
        if ((exitType == NONE) || (exitType < 0)) {
            return;
        }
        switch (exitType) {
            // report a cancelled login if the login never finished
            case GAME_LOGIN_EXIT_TYPE:
                if (!loginDone) {
                    AccountManager.getInstance().dispatchLoginEvent(1, null, -1);
                }
                break;
            case GAME_PAYMENT_EXIT_TYPE:
                if (VivoPayManager.getInstance().isPaying()) {
                    VivoPayManager.getInstance().finishPay(activity);
                }
                break;
        }
    }

    /**
     * load the page based on input params.
     * 
     * @param url please use the safety url.
     * @hide
     */
    public void loadPage(String url) {
        // if the url is empty, just return
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // judge the url is allowed, if not, return
        if (!isAllowedUrl(url)) {
            // remove, just in case
            if (webView != null) {
                // When the URL is rejected, a named interface is removed and nothing is loaded, so
                // the dialog shows no page.
                webView.removeJavascriptInterface(O0oo0o0_2.o0oooo(new byte[]{}, 77));
            }
            return;
        }

        if (webView != null) {
            // The bridge is attached only after the start URL passes isAllowedUrl. Later
            // navigations can leave that host, so each bridge method checks currentUrl again.
            webView.addJavascriptInterface(new JsBridge(),
                    o0ooOo0_2.o0oooo(new byte[]{}, 57));

            // add the params for the getting a page
            Map<String, String> para = new HashMap<String, String>();
            para.put(O0oo0o0_2.o0oooo(new byte[]{}, 52), O0oo0o0_2.o0oooo(new byte[]{}, 211));
            // The start URL gets one fixed parameter appended. The result is kept in this.url,
            // which onVivoAccountLogout reuses when it resets common cookies.
            this.url = UrlHelpers.appendParams(url, para);

            // set cookies
            CookieHelper.setCommonCookies(activity, this.url);

            // Assigned before loadUrl so that bridge calls made while the first page loads are
            // checked against it.
            currentUrl = this.url;
            webView.loadUrl(this.url);
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        // Android requires requestWindowFeature before setContentView, which buildLayout calls, so
        // this line must stay ahead of buildLayout.
        this.activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        buildLayout();
        configureWebView();
        // Parsed before loadPage so exitType is known for the rest of the session.
        parseExitType(this.params.get(o0ooOo0_2.o0oooo(new byte[]{}, 242)));
        loadPage(this.params.get(O0oo0o0_2.o0oooo(new byte[]{}, 106)));

        // killOnExit changes only when the checked param entry is non-empty. Boolean.parseBoolean
        // gives true only for "true" in any letter case; anything else sets false.
        if (!TextUtils.isEmpty(this.params.get(o0ooOo0_2.o0oooo(new byte[]{}, 249)))) {
            killOnExit = Boolean.parseBoolean(this.params
                    .get(O0oo0o0_2.o0oooo(new byte[]{}, 253)));
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back steps through the WebView's history first and consumes the event. Only on the first
        // page does it exit, and it kills the process first when killOnExit is set.
        if ((webView != null) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if (killOnExit) {
            Helpers.killCurrentProcess();
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Runs before teardown, while exitType and loginDone still describe this session.
        handleExitType();
        // clear memory leak.
        if (webView != null) {
            // The WebView is detached from its parent before destroy(), and the field is nulled so
            // that later getWebView() checks in the bridge and listeners see null.
            webView.clearHistory();
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * those methods can be called by the js. All methods' name were named
     * rightly, so their descriptions were omitted.
     * 
     * @hide
     */
    public class JsBridge {
        /**
         * add params to the cookie.
         * 
         * @param cookie
         */
        @JavascriptInterface
        public void addAccountSecretParam(String cookie) {
            // Each bridge method wraps its body in a Throwable catch that reports through
            // CrashReporter, so failures do not propagate back into the JavaScript call.
            try {
                // Cookies are refreshed from the page's string only while currentUrl passes
                // isAllowedUrl.
                if (!isAllowedUrl(getCurrentUrl())) {
                    return;
                }
                CookieHelper.refreshCookies(getHostActivity(), cookie);
            } catch (Throwable throwable) {
                CrashReporter.getInstance().report(throwable, true);
            }
        }

        @JavascriptInterface
        public void clearAllCookie() {
            try {
                LOG.e(o0ooOo0_2.o0oooo(new byte[]{}, 249), O0oo0o0_2.o0oooo(new byte[]{}, 194));
                if (!isAllowedUrl(getCurrentUrl())) {
                    return;
                }
                CookieHelper.clearAllCookies();
            } catch (Throwable throwable) {
                CrashReporter.getInstance().report(throwable, true);
            }
        }

        @JavascriptInterface
        public void clearHistory(int stype) {
            try {
                if (!isAllowedUrl(getCurrentUrl())) {
                    return;
                }
                // stype 0 clears history immediately, posted to the UI thread because WebView
                // methods must not be called from the bridge thread. Any other value defers the
                // clear to the next doUpdateVisitedHistory, so the page being navigated to stays
                // as the first entry.
                if (stype == 0) {
                    if (getWebView() != null) {
                        getWebView().post(new Runnable() {
                            @Override
                            public void run() {
                                getWebView().clearHistory();
                            }
                        });
                    }
                } else {
                    setHistoryClearPending(true);
                }
            } catch (Throwable throwable) {
                CrashReporter.getInstance().report(throwable, true);
            }
        }

        @JavascriptInterface
        public void doAntiAddiction(String fingerCode, boolean toastMessage) {
            LOG.i(O0oo0o0_2.o0oooo(new byte[]{}, 127), o0ooOo0_2.o0oooo(new byte[]{}, 70));
            try {
                if (!isAllowedUrl(getCurrentUrl())) {
                    return;
                }
                // Passes the page's fingerCode and toast flag to PluginStatusMonitor, using the
                // application context rather than the activity.
                PluginStatusMonitor.getInstance().init(
                        getAntiAddictionActivity().getApplicationContext(),
                        fingerCode, toastMessage);
            } catch (Throwable throwable) {
                CrashReporter.getInstance().report(throwable, true);
            }

        }

        @JavascriptInterface
        public void forceKillGame() {
            try {
                if (!isAllowedUrl(getCurrentUrl())) {
                    return;
                }
                Helpers.killCurrentProcess();
            } catch (Throwable throwable) {
                CrashReporter.getInstance().report(throwable, true);
            }
        }

        @JavascriptInterface
        public String getFingerCode() {
            try {
                if (!isAllowedUrl(getCurrentUrl())) {
                    return "";
                }
                return SdkManager.getInstance().getAccountId();
            } catch (Throwable throwable) {
                CrashReporter.getInstance().report(throwable, true);
            }
            return "";
        }

        @JavascriptInterface
        public void onPayResult(int code, String paraMap, String signature) {
            try {
                if (!isAllowedUrl(getCurrentUrl())) {
                    return;
                }
                // The result code, parameter string and signature are forwarded unchanged to
                // VivoPayManager.
                VivoPayManager.getInstance().setPayResult(code, paraMap, signature);
            } catch (Throwable throwable) {
                CrashReporter.getInstance().report(throwable, true);
            }
        }

        @JavascriptInterface
        public void onVivoAccountLogin(final String loginInfo) {
            try {
                if (!isAllowedUrl(getCurrentUrl())) {
                    return;
                }
                // login success
                setLoginDone(true);
                final String cookie = CookieHelper.getCookie(loginInfo);
                final UserAccount account = CookieHelper.parseOrderInfo(loginInfo);

                // cache data
                AccountManager.getInstance().setLoginInfo(account);
                AccountCache.getInstance().addAccount(getHostActivity().getPackageName(), account, null);

                // notify the login status
                ThreadUtils.runOnUiThread(new SafetyTask() {
                    @Override
                    public void doTask() {
                        AccountManager.getInstance().dispatchLoginEvent(0, account, -1);
                        // set pay params
                        VivoPayManager.getInstance().setOrderParams(loginInfo);
                        WebPageDialog.this.close();
                    }
                });

                // Cookie encryption runs on a worker thread, separate from the UI task, so it can
                // finish after the dialog has closed.
                ThreadUtils.runOnWorkerThread(new SafetyTask() {

                    @Override
                    public void doTask() {
                        CookieSyncManager cookieSyncManager = CookieSyncManager
                                .getInstance(getHostActivity());
                        cookieSyncManager.encryptCookies(account, cookie);
                    }
                });

            } catch (Throwable throwable) {
                CrashReporter.getInstance().report(throwable, true);
            }
        }

        @JavascriptInterface
        public void onVivoAccountLogout(int gotoV) {
            try {
                if (!isAllowedUrl(getCurrentUrl())) {
                    return;
                }
                // Only gotoV 1 acts: it clears every cookie through clearAllCookie, which rechecks
                // the URL, and then sets the common cookies for the start URL again. Other values
                // do nothing.
                if (gotoV == 1) {
                    clearAllCookie();
                    if (getWebView() != null) {
                        CookieHelper.setCommonCookies(getLogoutActivity(),
                                getUrl());
                    }
                }
            } catch (Throwable throwable) {
                CrashReporter.getInstance().report(throwable, true);
            }
        }

        @JavascriptInterface
        public void restartPay(String scene, String statuscode) {
            try {
                if (!isAllowedUrl(getCurrentUrl())) {
                    return;
                }
                String tag = o0ooOo0_2.o0oooo(new byte[]{}, 170);
                // scene and statuscode are only logged; the payment page is reopened the same way
                // whatever their values.
                LOG.d(tag, O0oo0o0_2.o0oooo(new byte[]{}, 155) + scene
                        + O0oo0o0_2.o0oooo(new byte[]{}, 214) + statuscode);
                VivoPayManager.getInstance().reopenPayPage(getRestartActivity());
            } catch (Throwable throwable) {
                CrashReporter.getInstance().report(throwable, true);
            }
        }

        @JavascriptInterface
        public void close() {
            // Calls the outer dialog's close.
            WebPageDialog.this.close();
        }

    }

    /**
     * Values parsed into exitType from the dialog params; for example "0" selects login handling
     * and "1" selects payment handling in handleExitType.
     */
    public static final int GAME_LOGIN_EXIT_TYPE = 0;
    public static final int GAME_PAYMENT_EXIT_TYPE = 1;

    private void setLoginDone(boolean done) {
        loginDone = done;
    }

    /**
     * Empty or null text leaves exitType at NONE. Non-numeric text such as "abc" throws
     * NumberFormatException, which is logged, and exitType also stays NONE; "1" becomes
     * GAME_PAYMENT_EXIT_TYPE.
     */
    private void parseExitType(String text) {
        try {
            if (!TextUtils.isEmpty(text)) {
                exitType = Integer.valueOf(text);
            }
        } catch (NumberFormatException e) {
            LOG.i(o0ooOo0_2.o0oooo(new byte[]{}, 131), e.toString());
        }
    }

    private WebView getWebView() {
        return webView;
    }

    private ProgressBar getProgressBar() {
        return progressBar;
    }

    private TextView getMessageView() {
        return messageView;
    }

    private String getUrl() {
        return url;
    }

    private void setCurrentUrl(String requstUrl) {
        currentUrl = requstUrl;
    }

    private String getCurrentUrl() {
        return currentUrl;
    }

    private void setHistoryClearPending(boolean pending) {
        this.historyClearPending = pending;
    }

    private boolean isHistoryClearPending() {
        return this.historyClearPending;
    }

    /**
     * Accepts a URL only if it is non-empty, uses http or https, has no user-info part, has a host
     * that does not contain a given string, and has a host ending with one of the suffixes from
     * UrlHostChecker.trustedHosts(). For example, with suffix "a.test", host "m.a.test" returns
     * true while "m.b.test" falls through to false.
     */
    private boolean isAllowedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!URLUtil.isNetworkUrl(url)) {
            return false;
        }
        String[] trustedHostSuffixes = UrlHostChecker.trustedHosts().toArray(new String[0]);
        Uri uri = Uri.parse(url);
        if (uri.getUserInfo() != null) {
            return false;
        }
        String host = uri.getHost();
        LOG.d(O0oo0o0_2.o0oooo(new byte[]{}, 12), O0oo0o0_2.o0oooo(new byte[]{}, 25) + host);
        if (!host.contains(o0ooOo0_2.o0oooo(new byte[]{}, 154))) {
            for (int i = 0; i < trustedHostSuffixes.length; i++) {
                if (host.endsWith(trustedHostSuffixes[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    private String getAppId() {
        return appId;
    }

    /**
     * This accessor and the five after it return the same activity field; listeners and bridge
     * methods call them in place of the outer field.
     */
    private Activity getHostActivity() {
        return activity;
    }

    private Activity getDownloadActivity() {
        return activity;
    }

    private Activity getAccountActivity() {
        return activity;
    }

    private Activity getLogoutActivity() {
        return activity;
    }

    private Activity getRestartActivity() {
        return activity;
    }

    private Activity getAntiAddictionActivity() {
        return activity;
    }

    // Request code checked in onRequestPermissionsResult.
    private static final int REQUEST_STORAGE = 9527;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only REQUEST_STORAGE is matched, and the first grant result is read only when the array
        // is non-empty; an interrupted request delivers an empty array.
        switch (requestCode) {
            case REQUEST_STORAGE:
                if (grantResults.length > 0) {
                    int grantResult = grantResults[0];
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void lockPortrait() {
        // Requests portrait only when another orientation is set, so an activity already in
        // portrait gets no new request. Any exception is logged and not rethrown.
        try {
            int current = activity.getRequestedOrientation();
            if (current != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            String msg = O0oo0o0_2.o0oooo(new byte[]{}, 119) + e.getMessage();
            LOG.e(o0ooOo0_2.o0oooo(new byte[]{}, 106), msg);
        }
    }
}
