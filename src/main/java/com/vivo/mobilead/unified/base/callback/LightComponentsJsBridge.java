package com.vivo.mobilead.unified.base.callback;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.ThreadPool;

/**
 * The bridge a light page calls to report its errors; each one reaches the listener on the main
 * thread.
 */
public class LightComponentsJsBridge {
    private static final String TAG = "LightComponentsJsBridge";
    private final LightComponentsListener listener;

    public LightComponentsJsBridge(Context context, WebView webView, LightComponentsListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void reportError(final int code, final String message) {
        LogUtil.warn(TAG, "page error " + code + ": " + message);
        ThreadPool.runOnMain(new Runnable() {
            @Override
            public void run() {
                listener.onPageError(code, message);
            }
        });
    }
}
