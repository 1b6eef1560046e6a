/*
 * Base for end-card layouts. It keeps the bound AdModel and declares the setters each card must
 * implement for its images, texts, reward countdown and click handling. The protected view fields
 * are never assigned here; each subclass fills in the ones its layout has.
 */
package com.vivo.ad.endcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.ProgressInfoView;
import com.vivo.mobilead.unified.base.view.reward.RewardView;

/**
 * An end card: the ad it shows and the parts every card has (close button or reward countdown,
 * download progress, bottom bar); each card lays them out its own way.
 */
public abstract class BaseCardView extends RelativeLayout {
    protected AdModel adModel;
    protected TextView closeButton;
    protected TextView actionButton;
    protected RewardView rewardView;
    protected ProgressInfoView progressInfoView;
    protected View bottomView;

    public BaseCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The base version only records the model; a subclass that shows the ad's fields overrides it.
     */
    public void bindAdInfo(AdModel adModel, boolean isClickDownload, String eventJumpUrl) {
        this.adModel = adModel;
    }

    public void bindAdData(AdModel adModel, String eventJumpUrl) {
        this.adModel = adModel;
    }

    /**
     * Does nothing here, so on a card that does not override it the action button gets no
     * listener.
     */
    public void setBtnClick(AdWidgetClickListener listener) {
    }

    public void setBtnText(AdModel adModel) {
        // Like the bind methods, this only stores the model at this level.
        this.adModel = adModel;
    }

    public abstract void setAdLabel(String adText, String customText, String customIcon);

    public abstract void pauseReward();

    public abstract void resumeReward();

    public abstract void reattachViews();

    public abstract void loadIconFile(byte[] bytes, java.io.File file);

    public abstract void showRewardView();

    public abstract View getView();

    public abstract void setBg(Bitmap bitmap);

    public abstract void setIcon(Bitmap bitmap);

    public abstract void setTitle(String title);

    public abstract void setAppSize(long appSize);

    public abstract void setDownloadCount(String downloadCount);

    public abstract void setScore(float score);

    public abstract void setDesc(String desc);

    public abstract void setBgClick(AdWidgetClickListener listener);

    public abstract void setCloseClick(View.OnClickListener listener);

    public abstract void setRewardText(String text);

    public abstract void setScoreState(boolean visible);

    public abstract void relocateInstallButton();
}
