/*
 * Hosts an ad page in a web view and links it to native video playback and view visibility through
 * a JavaScript bridge. loadAd resets load state and installs a web view client that records when
 * the page finishes or fails. It also registers a JsBridge whose listener stores callback ids sent
 * by the page, answers ad data requests, and forwards play, pause, release and convert requests to
 * the JsVideoBridge and AdsConvertListener set by the host. Native video callbacks and visibility
 * changes become JsEvent objects and go back to the page through dispatchEvent. isReady is true
 * only after the page has finished and the ad data was delivered.
 */
package com.vivo.mobilead.unified.base.view.webbridge;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.vivo.ad.model.AdModel;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.video.AdWebInterface;
import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.model.info.AdInfo;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.TrackUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadPool;
import com.vivo.mobilead.web.AdWebViewClient;

import crypto.StringCipher;
import crypto.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AdWebView extends CommonWebView implements S2View, AdWebInterface {

    /**
     * Set by onPageFinished; together with dataLoaded it decides isReady.
     */
    private boolean pageLoaded;
    /**
     * Set by a page load error or by ad data that fails to parse; loadAd does not reset it.
     */
    private boolean loadFailed;
    private boolean dataLoaded;
    private JsBridge jsBridge;
    private JsVideoBridge jsVideoBridge;
    /**
     * Callback id the page registered for visibility events; while null, notifyVisibility sends
     * nothing. loadAd clears it.
     */
    private String callbackName;
    /**
     * Callback id the page registered for video state events; every onVideo* method that reports
     * to the page does nothing while this is null.
     */
    private String callbackId;
    /**
     * endCallbackId, completeTime and completeSent together form a one-shot notice that fires from
     * onVideoProgress when playback reaches completeTime.
     */
    private String endCallbackId;
    private boolean completeSent;
    /**
     * Last visibility sent to the page. It starts false, so the first change to visible is
     * reported and repeated equal states are not.
     */
    private boolean lastVisible;
    /**
     * Latest position from onVideoProgress. It stays -1 until the first progress call, so pause,
     * error or completion before then report -1.
     */
    private long currentTime = -1L;
    private long completeTime;
    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that constructs the
     * view.
     */
    private Handler handler = new Handler();
    private AdsConvertListener convertListener;

    private String presetName = StringCipher.decryptString(new byte[]{}, 158);
    private String presetCallback = StringCipher.decryptString(new byte[]{}, 174);
    private String presetKey = StringDecoder.decryptString(new byte[]{}, 171);

    public AdWebView(Context context, boolean flag) {
        super(context, flag);
    }

    /**
     * Removes the view from its parent when that parent is a ViewGroup, then unhooks the bridge
     * listener and the host callbacks so later page calls and convert requests reach nothing.
     */
    public void detach() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup vGroup = (ViewGroup) parent;
            vGroup.removeView(this);
        }
        if (jsBridge != null) {
            jsBridge.setListener(null);
        }
        jsVideoBridge = null;
        convertListener = null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each of the five view hooks computes visibility from the same four conditions: view
        // visible, window focused, window visible and attached. It reports only when the result
        // differs from lastVisible.
        boolean visible = (getVisibility() == View.VISIBLE)
                && hasWindowFocus()
                && (getWindowVisibility() == VISIBLE)
                && isAttachedToWindow();
        if (visible != lastVisible) {
            lastVisible = visible;
            notifyVisibility(visible);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        boolean visible = (getVisibility() == View.VISIBLE)
                && hasWindowFocus()
                && (getWindowVisibility() == VISIBLE)
                && isAttachedToWindow();
        if (visible != lastVisible) {
            lastVisible = visible;
            notifyVisibility(visible);
        }
    }

    @Override
    public void onVideoCompletion() {
        if (callbackId != null) {
            JsEvent event = new JsEvent()
                    .setTarget(JsEvent.Target.WEB)
                    .setParam(new JsEvent.EventParam(JsEvent.Channel.SUCCESS,
                            new JsEvent.ProgressParam(JsEvent.EventType.COMPLETE, currentTime).toJson()))
                    .setCallbackId(callbackId);
            dispatchEvent(event);
        }
    }

    @Override
    public void onVideoPause() {
        if (callbackId != null) {
            JsEvent event = new JsEvent()
                    .setTarget(JsEvent.Target.WEB)
                    .setParam(new JsEvent.EventParam(JsEvent.Channel.SUCCESS,
                            new JsEvent.ProgressParam(JsEvent.EventType.PAUSE, currentTime).toJson()))
                    .setCallbackId(callbackId);
            dispatchEvent(event);
        }
    }

    @Override
    public void onVideoResume() {
        if (callbackId != null) {
            JsEvent event = new JsEvent()
                    .setTarget(JsEvent.Target.WEB)
                    .setParam(new JsEvent.EventParam(JsEvent.Channel.SUCCESS,
                            new JsEvent.ProgressParam(JsEvent.EventType.PLAYING, currentTime).toJson()))
                    .setCallbackId(callbackId);
            dispatchEvent(event);
        }
    }

    @Override
    public void onVideoStart() {
        if (callbackId != null) {
            JsEvent event = new JsEvent()
                    .setTarget(JsEvent.Target.WEB)
                    .setParam(new JsEvent.EventParam(JsEvent.Channel.SUCCESS,
                            new JsEvent.ProgressParam(JsEvent.EventType.PLAYING, 0).toJson()))
                    .setCallbackId(callbackId);
            dispatchEvent(event);
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Uses the visibility argument, where 0 is View.VISIBLE, instead of getVisibility(). The
        // argument belongs to changedView, which may be an ancestor, so a hidden parent gives
        // false.
        boolean visible = (visibility == 0)
                && this.hasWindowFocus()
                && (this.getWindowVisibility() == VISIBLE)
                && this.isAttachedToWindow();

        if (visible != lastVisible) {
            lastVisible = visible;
            notifyVisibility(visible);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        boolean visible = (getVisibility() == View.VISIBLE)
                && this.hasWindowFocus()
                && (this.getWindowVisibility() == View.VISIBLE)
                && this.isAttachedToWindow();
        if (visible != lastVisible) {
            lastVisible = visible;
            notifyVisibility(visible);
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        boolean visible = (getVisibility() == View.VISIBLE)
                && this.hasWindowFocus()
                && (this.getWindowVisibility() == VISIBLE)
                && this.isAttachedToWindow();
        if (visible != lastVisible) {
            lastVisible = visible;
            notifyVisibility(visible);
        }
    }

    @Override
    public void onVideoPrepared() {
        if (callbackId != null) {
            JsEvent event = new JsEvent()
                    .setTarget(JsEvent.Target.WEB)
                    .setParam(new JsEvent.EventParam(JsEvent.Channel.SUCCESS,
                            new JsEvent.ProgressParam(JsEvent.EventType.PREPARE, 0).toJson()))
                    .setCallbackId(callbackId);
            dispatchEvent(event);
        }
    }

    /**
     * Sends a VISIBLE or INVISIBLE state parameter to the callback the page registered through
     * registerVisibilityStateChange2.
     */
    private void notifyVisibility(boolean visible) {
        if (callbackName != null) {
            JsEvent event = new JsEvent();
            event.setCallbackId(callbackName);
            event.setParam(new JsEvent.EventParam(JsEvent.Channel.SUCCESS,
                    new JsEvent.StateParam(visible ? JsEvent.StateValue.VISIBLE : JsEvent.StateValue.INVISIBLE)
                            .toJson()));
            event.setTarget(JsEvent.Target.WEB);
            dispatchEvent(event);
        }
    }

    /**
     * Returns early when the model or its web info is null. Otherwise it resets pageLoaded and the
     * visibility callback so that readiness and visibility reports wait for the new page. It then
     * installs a fresh client and bridge, which capture adModel and extraInfo, before loading the
     * url.
     */
    public void loadAd(AdModel adModel, String extraInfo) {

        if (adModel == null || adModel.getWebInfo() == null) {
            return;
        }
        isCookieAccess = adModel.getConfig().isCookieAccess();
        pageLoaded = false;
        callbackName = null;
        setBackgroundColor(Color.TRANSPARENT);
        // This view is passed as both listener arguments of the client; the overrides below only
        // add the state flags and an error report.
        setWebViewClient(new AdWebViewClient(getContext(), this, this, adModel.getSourceInfo(), false) {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pageLoaded = true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                loadFailed = true;
                AdReportUtil.reportWebError(adModel, extraInfo, 4, 2);
            }

        });

        // A new bridge is made on each load and registered below under the same name.
        jsBridge = new JsBridge();
        jsBridge.setListener(new JsBridge.JsListener() {

            @Override
            public void sendTrack2(JsRequest request) {
                // Reads an event string and an optional object from the request parameters; a
                // missing object is tracked as an empty string, with the WEB_BRIDGE source.
                JSONObject params = request.getParams();
                String trackEvent = JsonParserUtil.getString(StringDecoder.decryptString(new byte[]{}, 207), params);
                JSONObject jsObj = JsonParserUtil.getObject(StringDecoder.decryptString(new byte[]{}, 209), request.getParams());
                String trackData = "";
                if (jsObj != null){
                    trackData = jsObj.toString();
                }
                TrackUtil.track(adModel, AdInfo.WEB_BRIDGE, extraInfo, trackEvent, trackData, null, null);
            }

            @Override
            public void requestVideoCallback2(JsRequest request) {
                // Arms the one-shot end notice: clearing completeSent lets a new request fire
                // again, and the target position and callback id are checked in onVideoProgress. A
                // target of 0 or less never fires.
                completeSent = false;
                completeTime = JsonParserUtil.getLong(StringDecoder.decryptString(new byte[]{}, 20), request.getParams());
                endCallbackId = request.getCallbackId();
            }

            @Override
            public void getAdsData2(JsRequest request) {
                // Wraps the ad's web data, parsed as JSON, under one key and sends it to the
                // page's callback; dataLoaded is set only after that event is queued. Data that is
                // not a JSON object, including the empty string used when web info is gone, makes
                // the page get a FAILURE event and sets loadFailed.
                try {
                    String jsStr = "";
                    if (null != adModel.getWebInfo()){
                        jsStr = adModel.getWebInfo().getData();
                    }
                    JSONObject object = new JSONObject();
                    object.put(StringDecoder.decryptString(new byte[]{}, 118), new JSONObject(jsStr));
                    JsEvent event = new JsEvent()
                            .setParam(new JsEvent.EventParam(JsEvent.Channel.SUCCESS, object))
                            .setTarget(JsEvent.Target.WEB)
                            .setCallbackId(request.getCallbackId());
                    dispatchEvent(event);
                    dataLoaded = true;
                } catch (JSONException e) {
                    JsEvent event = new JsEvent()
                            .setParam(new JsEvent.EventParam(JsEvent.Channel.FAILURE, null))
                            .setTarget(JsEvent.Target.WEB)
                            .setCallbackId(request.getCallbackId());
                    dispatchEvent(event);
                    loadFailed = true;
                }

            }

            @Override
            public void setVideoState2(JsRequest request) {
                // Runs on ThreadPool rather than on the bridge's calling thread. The state is read
                // with default -1: 0 pauses, 1 plays, and any other value is ignored.
                ThreadPool.execute(new Runnable() {

                    @Override
                    public void run() {
                        JSONObject params = request.getParams();
                        int state = JsonParserUtil.getInt(StringDecoder.decryptString(new byte[]{}, 108), params, -1);

                        if (state == 0) {
                            if (jsVideoBridge != null) {
                                jsVideoBridge.pause();
                            }
                        } else if (state == 1) {
                            if (jsVideoBridge != null) {
                                jsVideoBridge.play();
                            }
                        }

                    }

                });
            }

            @Override
            public void closeWebview2(final JsRequest request) {
                // Only releases the video bridge; the web view itself stays in place.
                ThreadPool.execute(new SafeRunnable() {

                    @Override
                    public void safelyRun() {
                        if (jsVideoBridge != null) {
                            jsVideoBridge.release();
                        }

                    }

                });
            }

            @Override
            public void registerVisibilityStateChange2(JsRequest request) {
                // The current visibility is not sent on registration, only on the next change.
                callbackName = request.getCallbackId();
            }

            @Override
            public void adsConvert2(JsRequest request) {
                // Runs on ThreadPool and reads convertListener there, so a detach that happens
                // first means nothing is sent. A convert type of 0 becomes isClick true and any
                // other value false; the click area carries this view.
                ThreadPool.execute(new SafeRunnable() {

                    @Override
                    public void safelyRun() {
                        JSONObject params = request.getParams();
                        int convertType = JsonParserUtil.getInt(StringDecoder.decryptString(new byte[]{}, 16), params);

                        if (convertListener != null) {
                            convertListener.onConvert(convertType == 0,
                                    (new AdClickArea()).setView(AdWebView.this));
                        }
                    }

                });
            }

            @Override
            public void registerVideoStateChange2(JsRequest request) {
                // Later onVideo* events go to this id; a new registration replaces the old one.
                callbackId = request.getCallbackId();

            }
        }
        );

        // Exposes the bridge's @JavascriptInterface methods to the page's script under a decoded
        // name, then loads the ad url.
        addJavascriptInterface(jsBridge, StringDecoder.decryptString(new byte[]{}, 242));
        loadUrl(adModel.getWebInfo().getUrl());
    }

    // Runs the event's script in the page on the handler's thread.
    public void dispatchEvent(final JsEvent event) {
        // Null events are dropped. The script is event.toJson() placed between two fixed strings,
        // and no result callback is used.
        if (event != null) {
            handler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    evaluateJavascript(StringCipher.decryptString(new byte[]{}, 220) + event.toJson() + StringDecoder.decryptString(new byte[]{}, 245), null);
                }
            });
        }
    }

    @Override
    public void onVideoError(int what, int extra, String url) {
        if (callbackId != null) {
            JsEvent event = new JsEvent()
                    .setTarget(JsEvent.Target.WEB)
                    .setParam(new JsEvent.EventParam(JsEvent.Channel.SUCCESS,
                            new JsEvent.ProgressParam(JsEvent.EventType.ERROR, currentTime).toJson()))
                    .setCallbackId(callbackId);
            dispatchEvent(event);
        }
    }

    @Override
    public void onVideoProgress(long time, long duration) {
        // The position is stored even with no registered callback, so later pause, error and
        // completion events can report it.
        currentTime = time;
        if (callbackId != null) {
            JsEvent event = new JsEvent()
                    .setTarget(JsEvent.Target.WEB)
                    .setParam(new JsEvent.EventParam(JsEvent.Channel.SUCCESS,
                            new JsEvent.ProgressParam(JsEvent.EventType.PLAYING, time).toJson()))
                    .setCallbackId(callbackId);
            dispatchEvent(event);
        }

        // Notifies the page once when playback reaches the requested time.
        if (!completeSent && endCallbackId != null) {
            // Example: with completeTime 5000, progress 4900 sends nothing, and 5000 sends the
            // notice once and sets completeSent. Later ticks skip it until requestVideoCallback2
            // arms it again.
            if (completeTime > 0 && time >= completeTime) {
                completeSent = true;
                JsEvent event = new JsEvent()
                        .setParam(new JsEvent.EventParam(JsEvent.Channel.SUCCESS, null))
                        .setCallbackId(endCallbackId)
                        .setTarget(JsEvent.Target.WEB);
                dispatchEvent(event);
            }
        }

    }

    /**
     * Stop and buffering are not reported to the page.
     */
    @Override
    public void onVideoStop() {
    }

    @Override
    public void onVideoBuffering(int percent) {
    }

    public boolean isLoadFailed() {
        return loadFailed;
    }

    /**
     * True only after both onPageFinished and a successful getAdsData2 reply.
     */
    public boolean isReady() {
        return pageLoaded && dataLoaded;
    }

    public void setJSVideoBridge(JsVideoBridge listener) {
        this.jsVideoBridge = listener;
    }

    public void setOnAdsConvertListener(AdsConvertListener listener) {
        this.convertListener = listener;
    }

    /**
     * Player control supplied by the host and driven by the page: setVideoState2 calls play and
     * pause, and closeWebview2 calls release. All three calls arrive on ThreadPool threads.
     */
    public interface JsVideoBridge {

        void play();

        void pause();

        void release();
    }

    /**
     * onConvert receives true when the page's convert type is 0.
     */
    public interface AdsConvertListener {

        void onConvert(boolean isClick, AdClickArea area);
    }
}
