/*
 * Hosts a SmartH5View as a template view and stands between its WebCallback and the one the host
 * sets. Load, load-failure and click events pass on only while callback visibility is on. Dismiss
 * passes on only while skip is enabled. Each finished load applies the last mute choice again. The
 * lifecycle calls start, pause, resume and destroy go straight to the web view.
 */
package com.vivo.mobilead.unified.base.render.view;

import android.view.View;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.unified.base.view.endcard.SmartH5View;
import com.vivo.mobilead.unified.base.view.endcard.WebCallback;

/**
 * The template's web end card: the ad's end page in an H5 view. Its callbacks reach the host only
 * while callback visibility is on; an end card that cannot be skipped hides its own close.
 */
public class EndCardWebComponent extends ViewBase {
    private final SmartH5View webView;
    private WebCallback webCallback;
    private boolean callbackVisible = true;
    private boolean skipEnabled = true;
    private boolean muted;

    public EndCardWebComponent(VafContext context) {
        super(context);
        webView = new SmartH5View(context.getContext());
        // The inner callback is installed once; the host callback may be replaced or null, so it
        // is checked on every event.
        webView.setWebCallback(new WebCallback() {
            @Override
            public void onLoaded() {
                // The mute script only reaches media elements that exist when it runs, so it runs
                // again once the page has loaded.
                setMute(muted);
                if (callbackVisible && webCallback != null) {
                    webCallback.onLoaded();
                }
            }

            @Override
            public void onLoadFailed(String message) {
                if (callbackVisible && webCallback != null) {
                    webCallback.onLoadFailed(message);
                }
            }

            @Override
            public void onClick(int clickType, boolean isLeft, ClickSource clickSource) {
                if (callbackVisible && webCallback != null) {
                    webCallback.onClick(clickType, isLeft, clickSource);
                }
            }

            @Override
            public void onDismiss() {
                // Gated by skipEnabled rather than callbackVisible: a dismiss still reaches the
                // host while visibility is off, but never while skip is disabled.
                if (skipEnabled && webCallback != null) {
                    webCallback.onDismiss();
                }
            }
        });
    }

    public void loadWebPage(AdModel adModel, String sourceTag, BackUrlInfo urlInfo, int index, int fromType) {
        webView.loadAd(adModel, sourceTag, urlInfo, index, fromType);
    }

    // The page always shows full size (mode 0).
    public void setMode(int mode) {
    }

    public void start() {
        // Shows the view first, then starts loading the page set by loadWebPage.
        webView.show();
        webView.startLoad();
    }

    public void pause() {
        webView.onPause();
    }

    public void resume() {
        webView.onResume();
    }

    public void destroy() {
        webView.destroy();
    }

    public void setWebCallback(WebCallback webCallback) {
        this.webCallback = webCallback;
    }

    public void setWebCallbackVisibility(boolean visible) {
        this.callbackVisible = visible;
    }

    public void setSkipEnabled(boolean skipEnabled) {
        this.skipEnabled = skipEnabled;
    }

    public void setAutoPlay(boolean autoPlay) {
        // Auto play true drops the user-gesture requirement, so page media may start on its own;
        // false makes the page wait for a tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(!autoPlay);
    }

    // Mutes or unmutes the page's media; a page that loads later gets the same on load.
    public void setMute(boolean mute) {
        muted = mute;
        // The boolean is concatenated as true or false into the script, so the script sets that
        // muted value on every current video and audio element.
        webView.evaluateJavascript("document.querySelectorAll('video,audio').forEach(function(m){m.muted=" + mute + ";});", null);
    }

    public void setStyle(int style) {
        webView.setFrom(style);
    }

    @Override
    public View getNativeView() {
        return webView;
    }
}
