/*
 * Turns a web view into an end card. loadAd binds the ad and installs a page client, startLoad
 * opens the ad's end page URL, and the client turns page events into WebCallback calls. A failed
 * flag, cleared at each startLoad, makes sure the first error of a load is reported only once. It
 * also stops a later page-finished event from counting as a successful load. show and hide only
 * toggle visibility.
 */
package com.vivo.mobilead.unified.base.view.endcard;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.vivo.ad.model.AdModel;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.web.AdWebViewClient;

/**
 * The H5 end card: loads the ad's end page when asked and tells the host when the page has
 * loaded or failed (a failure is reported once).
 */
public class SmartH5View extends CommonWebView {
    private AdModel adModel;
    private String sourceTag;
    private WebCallback webCallback;
    /**
     * Overwritten by loadAd's fromType, so setFrom only holds until the next loadAd. It is sent as
     * the scene of web error reports.
     */
    private int from;
    private boolean failed;

    public SmartH5View(Context context) {
        super(context, false);
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void setSmartH5(boolean smartH5) {
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setPreloadFlag(int preloadFlag) {
    }

    public void setWebCallback(WebCallback webCallback) {
        this.webCallback = webCallback;
    }

    public void loadAd(AdModel adModel, String sourceTag, BackUrlInfo urlInfo, int index, int fromType) {
        this.adModel = adModel;
        this.sourceTag = sourceTag;
        this.from = fromType;
        if (adModel != null && adModel.getConfig() != null) {
            // Left at its previous value when the ad or its config is missing.
            isCookieAccess = adModel.getConfig().isCookieAccess();
        }
        setWebViewClient(new AdWebViewClient(getContext(), this, this, sourceTag, false, adModel) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished can still arrive for a page that failed, so a finish after an
                // error is not passed on as loaded.
                if (!failed && webCallback != null) {
                    webCallback.onLoaded();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (!failed) {
                    failed = true;
                    AdReportUtil.reportWebError(SmartH5View.this.adModel, SmartH5View.this.sourceTag, from, errorCode);
                    if (webCallback != null) {
                        webCallback.onLoadFailed(description);
                    }
                }
            }
        });
    }

    public void startLoad() {
        // Without a bound ad or an end page URL, the host hears a failure at once and nothing
        // loads. This is also the outcome when startLoad is called before loadAd.
        if (adModel == null || TextUtils.isEmpty(adModel.getEndPageUrl())) {
            if (webCallback != null) {
                webCallback.onLoadFailed("no end page");
            }
            return;
        }
        failed = false;
        loadUrl(adModel.getEndPageUrl());
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
