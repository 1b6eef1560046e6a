/*
 * Wraps a third-party express ad view inside a VivoNativeExpressView so the host app can treat it
 * like its own ad view. The constructor stores the position id, token, extra data and bidding
 * flag, then adds the wrapped view and registers a media listener on it. That listener passes
 * video events on to the inherited mediaListener and reports video starts using the stored values.
 * destroy releases only the wrapped view.
 */
package com.vivo.mobilead.unified.base.view.express;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;
import com.vivo.mobilead.info.sdk.SdkInfo;
import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.AdReportUtil;

import crypto.StringDecoder;

public class NativeExpressContainer extends VivoNativeExpressView {

    private NativeExpressADView nativeExpressAd;

    /**
     * Only complete, start, pause and error are forwarded; the other callbacks are ignored. Field
     * initializers run before the constructor body, but posId, token, extra and isBidding are read
     * only when a callback fires, so the constructor's values are used.
     */
    private NativeExpressMediaListener videoListener = new NativeExpressMediaListener() {

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            // With no mediaListener registered, the event is dropped.
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
        }

        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {

        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
            // Report the video start of this GDT express ad
            AdReportUtil.reportVideoEvent(StringDecoder.decode(new byte[]{-42}, 226), String.valueOf(SdkInfo.GDT_SOURCE), posId, token, extra, 1, isBidding);
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }

        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            if (mediaListener != null) {
                // When the SDK passes a null AdError, code -1 and an empty message are sent
                // instead of failing.
                VivoAdError vivoAdError = new VivoAdError(-1, "");
                if (adError != null) {
                    vivoAdError = new VivoAdError(adError.getErrorCode(), adError.getErrorMsg());
                }
                mediaListener.onVideoError(vivoAdError);
            }
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

        }
    };

    private String posId;
    private String token;
    private String extra;
    private boolean isBidding;

    public NativeExpressContainer(Context context, NativeExpressADView gdtExpressView,
                                  String posId, String token, String extra, IBidding bidding) {
        super(context, null, bidding);
        this.nativeExpressAd = gdtExpressView;
        this.posId = posId;
        this.token = token;
        this.extra = extra;
        // Any non-null bidding object marks the ad as bidding, and that flag goes into the
        // video-start report.
        if (bidding != null) {
            isBidding = true;
        } else {
            isBidding = false;
        }
        // If the wrapped view is null, the container stays empty, no listener is registered and
        // destroy has nothing to release.
        if (gdtExpressView != null) {
            setBackgroundColor(Color.WHITE);
            addView(gdtExpressView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            gdtExpressView.setMediaListener(videoListener);
            // Video is preloaded only on Wi-Fi; every other network type skips preloading.
            if (NetworkUtil.getNetworkType(context) == NetworkUtil.TYPE_WIFI) {
                gdtExpressView.preloadVideo();
            }
        }
    }

    @Override
    public void destroy() {
        // Only the wrapped view is released; the superclass destroy is not called here.
        if (nativeExpressAd != null) {
            nativeExpressAd.destroy();
        }
    }
}
