package com.vivo.mobilead.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.util.LogUtil;

/**
 * Web client of the SDK's ad pages (the web view, its host view and ad are the caller's): http(s) pages stay in the web view, any other scheme (app
 * deep links, market links) is handed to the system; the ad's source info goes with the page's
 * reports.
 */
public class AdWebViewClient extends WebViewClient {
    private static final String TAG = "AdWebViewClient";
    private final Context context;
    private final String sourceInfo;
    private final boolean openExternal;

    public AdWebViewClient(Context context, WebView webView, View hostView, String sourceInfo, boolean openExternal) {
        this(context, webView, hostView, sourceInfo, openExternal, null);
    }

    public AdWebViewClient(Context context, WebView webView, View hostView, String sourceInfo, boolean openExternal,
                           AdModel adModel) {
        this.context = context;
        this.sourceInfo = sourceInfo;
        this.openExternal = openExternal;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) {
            return true;
        }
        if (!openExternal && (url.startsWith("http://") || url.startsWith("https://"))) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.e(TAG, "no app for " + url + " (" + sourceInfo + ")");
        }
        return true;
    }
}
