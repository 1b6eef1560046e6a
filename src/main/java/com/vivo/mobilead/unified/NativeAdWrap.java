package com.vivo.mobilead.unified;

import android.content.Context;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.request.AdLoadTask;
import com.vivo.mobilead.request.LoadListener;
import com.vivo.mobilead.unified.base.AdCommand;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdWrap;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.vnative.ProVivoNativeAdListener;
import com.vivo.mobilead.util.thread.ThreadPool;

import java.util.ArrayList;
import java.util.List;

/**
 * A native ad (ad type 2): loaded through the ad load task with the app id and the position; the
 * ads or the failure go to the app's listener, an empty reply as a failure.
 */
public class NativeAdWrap extends AdWrap {
    protected final AdParams adParams;
    protected final ProVivoNativeAdListener listener;

    public NativeAdWrap(Context context, AdParams adParams, ProVivoNativeAdListener listener) {
        this.adParams = adParams;
        this.listener = listener;
    }

    // 0 for the native ad platform's positions.
    protected int getConfigType() {
        return 0;
    }

    @Override
    public void load(AdCommand command) {
        LoadListener loadListener = new LoadListener() {
            @Override
            public void onSuccess(List adModels) {
                if (adModels == null || adModels.isEmpty()) {
                    listener.onAdFailed(new VivoAdError(40218, "no ad"));
                    return;
                }
                List<AdModel> ads = new ArrayList<AdModel>();
                for (Object ad : adModels) {
                    ads.add((AdModel) ad);
                }
                listener.onAdReady(ads);
            }

            @Override
            public void onFailure(int code, String message) {
                listener.onAdFailed(new VivoAdError(code, message));
            }
        };
        ThreadPool.submit(new AdLoadTask(AdManager.getInstance().getAppId(), adParams.getPositionId(), 2, 0, 0,
                command.getAdSource(), 1, null, null, null, loadListener, 0, -1, "", null, 0, getConfigType()));
    }
}
