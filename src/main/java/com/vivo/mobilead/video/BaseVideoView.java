package com.vivo.mobilead.video;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdModel;

/**
 * Base of the ad video players: a layout that builds its views at creation, with a centered
 * loading spinner over them, and the player controls the ad views call.
 */
public abstract class BaseVideoView extends RelativeLayout {
    protected View loadingView;

    public BaseVideoView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Puts the loading spinner over the views initViews added.
     */
    protected void afterInitViews() {
        loadingView = new ProgressBar(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(loadingView, params);
    }

    public abstract void initViews();

    public abstract int getDuration();

    public abstract int getCurrentPosition();

    public abstract int getLastCurrentPosition();

    public abstract void setOnTouchListenerIntercept(boolean intercept);

    public abstract void pause();

    public abstract void resume();

    public abstract void release();

    public abstract void setAdModel(AdModel adModel);

    public abstract void setMediaCallback(AdWebInterface callback);

    public abstract void setNeedLooper(boolean needLooper);
}
