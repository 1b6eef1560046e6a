/*
 * Receives JSON strings from page script through @JavascriptInterface methods, parses each into a
 * JsRequest and hands it to the current JsListener. When no listener is set, the call is dropped
 * without parsing. The listener is read once into a local, so a concurrent setListener(null)
 * cannot null it between the check and the call. Parse failures are logged and not thrown back to
 * the page.
 */
package com.vivo.mobilead.unified.base.view.webbridge;

import android.webkit.JavascriptInterface;

import com.vivo.mobilead.util.LogUtil;

import crypto.StringCipher;
import crypto.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {

    /**
     * Replaced by AdWebView.loadAd and cleared by AdWebView.detach; it may be null.
     */
    private JsListener listener;

    @JavascriptInterface
    public void adsConvert(String json) {
        try {
            JsListener current = listener;
            if (current != null) {
                // The json must be the text of a JSON object; any other text raises JSONException,
                // which is logged below.
                JsRequest request = new JsRequest(new JSONObject(json));
                current.adsConvert2(request);
            }
        } catch (JSONException e) {
            LogUtil.error(StringCipher.decryptString(new byte[]{}, 181), StringDecoder.decryptString(new byte[]{}, 203), e);
        }

    }

    @JavascriptInterface
    public void closeWebview(String json) {
        try {
            JsListener current = listener;
            if (current != null) {
                JsRequest request = new JsRequest(new JSONObject(json));
                current.closeWebview2(request);
            }
        } catch (JSONException e) {
            LogUtil.error(StringDecoder.decryptString(new byte[]{}, 67), StringCipher.decryptString(new byte[]{}, 147), e);
        }

    }

    @JavascriptInterface
    public void getAdsData(String json) {
        try {
            JsListener current = listener;
            if (current != null) {
                JsRequest request = new JsRequest(new JSONObject(json));
                current.getAdsData2(request);
            }
        } catch (Exception e) {
            LogUtil.error(StringDecoder.decryptString(new byte[]{}, 26), StringDecoder.decryptString(new byte[]{}, 127), e);
        }

    }

    @JavascriptInterface
    public void registerVideoStateChange(String json) {
        try {
            JsListener current = listener;
            if (current != null) {
                JsRequest request = new JsRequest(new JSONObject(json));
                current.registerVideoStateChange2(request);
            }
        } catch (JSONException e) {
            LogUtil.error(StringCipher.decryptString(new byte[]{}, 176), StringDecoder.decryptString(new byte[]{}, 17), e);
        }

    }

    @JavascriptInterface
    public void registerVisibilityStateChange(String json) {
        try {
            JsListener current = listener;
            if (current != null) {
                JsRequest request = new JsRequest(new JSONObject(json));
                current.registerVisibilityStateChange2(request);
            }
        } catch (JSONException e) {
            LogUtil.error(StringCipher.decryptString(new byte[]{}, 149), StringDecoder.decryptString(new byte[]{}, 56), e);
        }

    }

    /**
     * Accepted from the page but has no effect; the listener has no counterpart for it.
     */
    @JavascriptInterface
    public void reduceTime(String json) {

    }

    @JavascriptInterface
    public void requestVideoCallback(String json) {
        try {
            JsListener current = listener;
            if (current != null) {
                JsRequest request = new JsRequest(new JSONObject(json));
                current.requestVideoCallback2(request);
            }
        } catch (JSONException e) {
            LogUtil.error(StringCipher.decryptString(new byte[]{}, 233), StringCipher.decryptString(new byte[]{}, 7), e);
        }

    }

    @JavascriptInterface
    public void sendTrack(String json) {
        try {
            JsListener current = listener;
            if (current != null) {
                JsRequest request = new JsRequest(new JSONObject(json));
                current.sendTrack2(request);
            }
        } catch (JSONException e) {
            LogUtil.error(StringCipher.decryptString(new byte[]{}, 109), StringCipher.decryptString(new byte[]{}, 176), e);
        }

    }

    @JavascriptInterface
    public void setVideoState(String json) {
        try {
            JsListener current = listener;
            if (current != null) {
                JsRequest request = new JsRequest(new JSONObject(json));
                current.setVideoState2(request);
            }
        } catch (JSONException e) {
            LogUtil.error(StringCipher.decryptString(new byte[]{}, 17), StringCipher.decryptString(new byte[]{}, 61), e);
        }

    }

    public void setListener(JsListener listener) {
        this.listener = listener;
    }


    /**
     * One callback per bridge method, each taking the parsed request.
     */
    public interface JsListener {

        void sendTrack2(JsRequest request);

        void requestVideoCallback2(JsRequest request);

        void closeWebview2(JsRequest request);

        void setVideoState2(JsRequest request);

        void getAdsData2(JsRequest request);

        void registerVisibilityStateChange2(JsRequest request);

        void adsConvert2(JsRequest request);

        void registerVideoStateChange2(JsRequest request);
    }
}
