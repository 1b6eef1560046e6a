/*
 * Wraps the app's ProVivoNativeAdListener so each result is posted through ThreadPool.runOnMain
 * and reaches the app on the main thread, whichever thread produced it.
 */
package com.vivo.mobilead.unified.vnative;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.thread.ThreadPool;

import java.util.List;

/**
 * Hands the app's native-ad listener its calls on the main thread.
 */
class ListenerWrapper implements ProVivoNativeAdListener {
    private final ProVivoNativeAdListener listener;

    ListenerWrapper(ProVivoNativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdReady(final List<AdModel> ads) {
        // The list is passed as given, not copied, so later changes to it are seen when the posted
        // call runs.
        ThreadPool.runOnMain(new Runnable() {
            @Override
            public void run() {
                listener.onAdReady(ads);
            }
        });
    }

    @Override
    public void onAdFailed(final VivoAdError error) {
        ThreadPool.runOnMain(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed(error);
            }
        });
    }
}
