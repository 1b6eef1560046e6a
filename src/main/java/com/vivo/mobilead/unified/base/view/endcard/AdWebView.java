/*
 * Provides a transparent web view for ad end cards that is raised above its siblings when built.
 * setLightComponentsListener exposes a JavaScript bridge tied to the given listener. loadAd
 * records the ad, copies its cookie-access setting and installs a web client that reports
 * page-load errors for that ad.
 */
package com.vivo.mobilead.unified.base.view.endcard;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdModel;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.callback.LightComponentsJsBridge;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.web.AdWebViewClient;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class AdWebView extends CommonWebView implements S9View {


    public AdWebView(Context context) {
        super(context, false);
        initView();
    }

    /**
     * The transparent background lets views behind show through wherever the page is transparent,
     * and bringToFront raises this view above siblings already in its parent.
     */
    private void initView() {
        setBackgroundColor(Color.TRANSPARENT);
        bringToFront();
    }

    private LightComponentsListener lightListener;


    private AdModel adModel;

    private String firstMarker = StringDecoderB.decryptString(new byte[]{-43}, 231);
    private String secondMarker = StringDecoderB.decryptString(new byte[]{-53}, 255);
    private String thirdMarker = StringDecoderB.decryptString(new byte[]{-13}, 198);

    /**
     * A null listener clears the stored listener and registers no bridge. A non-null listener gets
     * a new bridge that holds this view and the listener.
     */
    public void setLightComponentsListener(LightComponentsListener listener) {
        this.lightListener = listener;
        if (listener != null) {
            this.addJavascriptInterface(new LightComponentsJsBridge(getContext(), this, lightListener), StringDecoder.decryptString(new byte[]{}, 220));
        }
    }




    public void loadAd(final AdModel adModel,final String tag) {
        // The field is set before the null check, so loadAd(null) clears the stored ad and leaves
        // the client untouched. The error handler below reads this field when an error happens, so
        // it reports whichever ad was stored last.
        this.adModel = adModel;
        if (adModel == null) {
            return;
        }
        AdConfig adConfig = adModel.getConfig();
        if (adConfig != null) {
            // When the ad has no config, isCookieAccess keeps its earlier value.
            this.isCookieAccess = adConfig.isCookieAccess();
        }
        this.setWebViewClient(new AdWebViewClient(this.getContext(), this, this, adModel.getWebExtraParam(), false,adModel) {
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                AdReportUtil.reportWebError(AdWebView.this.adModel, tag, 1, 1);
            }
        });


    }


}
