package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/**
 * The reward video screen as its activity drives it: bound to an ad, then paused, resumed,
 * asked to close, stopped and released.
 */
public abstract class RewardBaseView extends FrameLayout {

    public RewardBaseView(Context context) {
        super(context);
    }

    public abstract void bindAd(AdModel adModel, BackUrlInfo backUrlInfo, String source, int position, int positionType,
                                boolean mute);

    public abstract void setMediaListener(MediaListener mediaListener);

    public abstract void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener);

    public abstract void setMute(boolean mute);

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onCloseRequest();

    public abstract void onStop();

    public abstract void onRelease();
}
