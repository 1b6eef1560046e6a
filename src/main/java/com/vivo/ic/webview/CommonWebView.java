package com.vivo.ic.webview;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The SDK's web view: JavaScript and DOM storage on, and cookies (also third-party ones) accepted
 * only while cookie access is allowed for the page being loaded.
 */
public class CommonWebView extends WebView {
    protected boolean isCookieAccess;

    public CommonWebView(Context context, boolean cookieAccess) {
        super(context);
        this.isCookieAccess = cookieAccess;
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    @Override
    public void loadUrl(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(isCookieAccess);
        cookieManager.setAcceptThirdPartyCookies(this, isCookieAccess);
        super.loadUrl(url);
    }
}
