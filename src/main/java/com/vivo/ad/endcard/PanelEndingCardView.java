/*
 * Builds a full-screen ad end card. It has a centre-cropped background image, a 313 dp content
 * column pinned to the right edge and a progress strip along the bottom. Depending on endingType
 * it also has a close button (0) or a reward countdown view (1). The constructor creates and
 * attaches every child once, and the S3View setters then forward title, icon, score, size and
 * button data to the EndingCardContentView. Background taps become an AdClickArea built from the
 * coordinates that onTouchEvent stores on ACTION_UP. relocateInstallButton and reattachViews move
 * existing children rather than creating new ones.
 */
package com.vivo.ad.endcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.dislike.AdLabelView;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.ProgressInfoView;
import com.vivo.mobilead.unified.base.view.reward.RewardView;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.ButtonUtils;
import com.vivo.mobilead.util.CardUtils;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class PanelEndingCardView extends BaseCardView implements S3View {

    /**
     * Filled by setBg; CENTER_CROP scales the bitmap to cover the whole card and crops whatever
     * overflows.
     */
    private ImageView bgImage;
    /**
     * Right-aligned 313 dp wrapper around contentView; its generated id is what lets the progress
     * strip align to the column's left edge.
     */
    private RelativeLayout contentLayout;
    /**
     * Receives almost every S3View setter call, including title, icon, size, score, description,
     * button text and click handlers.
     */
    private EndingCardContentView contentView;
    /**
     * Stays null until addAdLabel runs, which is why reattachViews checks it before moving it.
     */
    private AdLabelView adLabelView;

    /**
     * Set only by setBtnClick; bindAdInfo hands it to CardUtils.addBottomView, so the bottom view
     * gets null if setBtnClick has not run first.
     */
    private AdWidgetClickListener clickCallback;

    /**
     * Chooses the corner control. 0 creates closeButton and 1 creates rewardView; any other value
     * creates neither. Every method that dereferences rewardView or closeButton by type checks the
     * matching value first.
     */
    private int endingType = 0; //默认：普通尾帧, 1：激励尾帧
    private String presetText = StringDecoder.decryptString(new byte[]{}, 231);
    private String presetSubText = StringDecoder.decryptString(new byte[]{}, 104);
    private String presetExtraText = StringDecoderB.decryptString(new byte[]{}, 35);

    /**
     * Last ACTION_UP position, view-relative and screen (raw), truncated to int; setBgClick reads
     * these through the static getters. They start at 0, so a click that arrives without a prior
     * touch on this view reports 0,0.
     */
    private int clickX;
    private int clickY;
    private int clickRawX;
    private int clickRawY;

    /**
     * A null AttributeSet is passed up, so all styling is done in code; endingType is assigned
     * only in initViews and stays fixed for the view's lifetime.
     */
    public PanelEndingCardView(Context context, int endingType) {
        super(context, null);
        initViews(context, endingType);
    }

    /**
     * The order of the addView calls at the end sets drawing order. The background goes first
     * (bottom), then the content column and the progress strip, and the close or reward control
     * goes last so it is drawn on top.
     */
    private void initViews(Context context, int endingType) {

        this.endingType = endingType;

        bgImage = new ImageView(context);
        LayoutParams bgParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bgImage.setLayoutParams(bgParams);
        bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        contentLayout = new RelativeLayout(context);
        contentLayout.setId(IdUtils.generateViewId());
        contentView = new EndingCardContentView(context);
        contentView.setBackgroundColor(Color.parseColor(StringDecoderB.decryptString(new byte[]{}, 118)));
        contentView.setTitleTextSize(20);
        contentView.setTitleTextColor(StringDecoder.decryptString(new byte[]{}, 48));
        contentView.setTitleTop(DensityUtils.dip2px(context, 12));
        contentView.setDescTextSize(14);
        contentView.setDescTextColor(StringDecoderB.decryptString(new byte[]{}, 203));
        contentView.setDescTop(DensityUtils.dip2px(context, 4));
        contentView.setDownloadCountTextSize(13);
        contentView.setDownloadTextColor(StringDecoder.decryptString(new byte[]{}, 23));
        contentView.setAppSizeTextColor(StringDecoder.decryptString(new byte[]{}, 8));

        Drawable drawable = BitmapUtil.loadDrawable(context,
                StringDecoder.decryptString(new byte[]{}, 105));
        // Bounds must be set for a Drawable to draw at a given size; the drawable's minimum width
        // and intrinsic height are treated as dp and converted to px. When loading returns null,
        // setDownloadIcon is simply skipped.
        if (drawable != null) {
            drawable.setBounds(0, 0, DensityUtils.dip2px(context, drawable.getMinimumWidth()),
                    DensityUtils.dip2px(context, drawable.getIntrinsicHeight()));
            contentView.setDownloadIcon(drawable);
        }

        contentView.setSubTextSizes(13, 14);
        contentView.setScoreTop(DensityUtils.dip2px(context, 27));
        contentView.setInstallTop(DensityUtils.dip2px(context, 15));
        contentView.setInstallButtonSize(DensityUtils.dip2px(context, 167),
                DensityUtils.dip2px(context, 33));
        // 34 dp padding on each side of the 313 dp column leaves 313 - 68 = 245 dp for the content
        // itself.
        contentView.setPadding(DensityUtils.dip2px(context, 34), 0, DensityUtils.dip2px(context, 34), 0);
        RelativeLayout.LayoutParams contentViewLayoutParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 313), LayoutParams.MATCH_PARENT);
        contentLayout.addView(contentView, contentViewLayoutParams);

        // Close button for the ordinary end card: an 18 dp-radius pill with white 18 sp text, 16
        // dp by 7 dp padding, 15 dp in from the top-right corner. It is created here but only
        // added after the progress strip, so it draws above everything else.
        if (endingType == 0) {
            closeButton = new TextView(getContext());
            closeButton.setBackground(ShapeUtils.createRoundRect(context, 18,
                    StringDecoderB.decryptString(new byte[]{}, 18)));
            closeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            closeButton.setPadding(DensityUtils.dip2px(context, 16), DensityUtils.dip2px(context, 7),
                    DensityUtils.dip2px(context, 16), DensityUtils.dip2px(context, 7));
            closeButton.setTextColor(Color.WHITE);
            closeButton.setText(StringDecoderB.decryptString(new byte[]{}, 19));
            LayoutParams closeLp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            closeLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closeLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            closeLp.rightMargin = DensityUtils.dip2px(context, 15);
            closeLp.topMargin = DensityUtils.dip2px(context, 15);
            closeButton.setLayoutParams(closeLp);

        }

        // Reward pill 24 dp from the top and 15 dp from the right, with a 0.33 dp outline.
        // resume() is called right here at construction, before the view is attached.
        if (endingType == 1) {
            rewardView = new RewardView(context);
            LayoutParams rewardParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rewardParams.rightMargin = DensityUtils.dip2px(getContext(), 15);
            rewardParams.topMargin = DensityUtils.dip2px(getContext(), 24);
            rewardView.setBackground(ShapeUtils.createStrokeRoundRect(getContext(), 20,
                    StringDecoderB.decryptString(new byte[]{}, 109),
                    StringDecoder.decryptString(new byte[]{}, 10), 0.33f));
            rewardView.setPadding(DensityUtils.dip2px(getContext(), 13), DensityUtils.dip2px(getContext(), 4),
                    DensityUtils.dip2px(getContext(), 13), DensityUtils.dip2px(getContext(), 4));

            rewardParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rewardParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            rewardView.setLayoutParams(rewardParams);
            rewardView.resume();

        }

        addView(bgImage);
        // Same 313 dp width as contentView's own params, pinned right, so the column hugs the
        // right edge and the background stays visible on the left.
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 313), LayoutParams.MATCH_PARENT);
        contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(contentLayout, contentLayoutParams);


        // Bottom strip 23 dp above the bottom edge. ALIGN_LEFT to contentLayout together with
        // ALIGN_PARENT_RIGHT spans it across the column, and the 37.33 dp margins inset it to
        // about 313 - 2 × 37.33 ≈ 238 dp wide.
        progressInfoView = new ProgressInfoView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DensityUtils.dip2px(context, 37.33f);
        layoutParams.rightMargin = DensityUtils.dip2px(context, 37.33f);
        layoutParams.bottomMargin = DensityUtils.dip2px(context, 23);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, contentLayout.getId());
        addView(progressInfoView, layoutParams);

        // Added last, after the background, column and strip, so the corner control is drawn over
        // them.
        if (endingType == 0) {
            addView(closeButton);
        }

        if (endingType == 1) {
            addView(rewardView);
        }

    }

    @Override
    public void setAdLabel(String adText, String customText, String customIcon) {
        addAdLabel(adText, customText, customIcon);
    }

    /**
     * Builds a fresh label on every call and places it 20 dp from the top-left corner. A second
     * call adds a second label, and adLabelView then points only to the newest one.
     */
    public void addAdLabel(String adText, String customText, String customIcon) {
        adLabelView = new AdLabelView.AdLabelBuilder(getContext(), adText, customText, customIcon).build();
        LayoutParams adLabelViewLp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        adLabelViewLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        adLabelViewLp.topMargin = adLabelViewLp.leftMargin = DensityUtils.dip2px(getContext(), 20);
        addView(adLabelView, adLabelViewLp);
    }

    /**
     * Guarded by endingType because rewardView exists only for reward cards; resumeReward below
     * follows the same rule.
     */
    @Override
    public void pauseReward() {
        if (endingType == 1) {
            rewardView.pause();
        }
    }

    /**
     * Posted to the view's queue so it runs after the current pass. Each view is removed from
     * whatever parent holds it and added back here, which moves rewardView, closeButton and the ad
     * label to the end of the child list, i.e. on top. Skipping removeView would make addView
     * throw, since a View can have only one parent.
     */
    @Override
    public void reattachViews() {
        post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (rewardView != null) {
                    if (rewardView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) rewardView.getParent()).removeView(rewardView);
                    }
                    addView(rewardView);
                }
                if (closeButton != null) {
                    if (closeButton.getParent() instanceof ViewGroup) {
                        ((ViewGroup) closeButton.getParent()).removeView(closeButton);
                    }
                    addView(closeButton);
                }
                if (getAdLabelView(PanelEndingCardView.this) != null) {
                    if (getAdLabelView(PanelEndingCardView.this).getParent() instanceof ViewGroup) {
                        ((ViewGroup) getAdLabelView(PanelEndingCardView.this).getParent()).removeView(getAdLabelView(PanelEndingCardView.this));
                    }
                    addView(getAdLabelView(PanelEndingCardView.this));
                }
            }
        });
    }

    @Override
    public void resumeReward() {
        if (endingType == 1) {
            rewardView.resume();
        }
    }

    @Override
    public void loadIconFile(byte[] bytes, File file) {
        contentView.loadIcon(bytes, file);
    }

    /**
     * Binds the base first, then the progress strip, then the bottom view. addBottomView is given
     * the previous bottomView and its result replaces the field, so repeated calls hand the old
     * instance back in.
     */
    @Override
    public void bindAdInfo(final AdModel adModel, boolean isClickDownload, String eventJumpUrl) {
        super.bindAdInfo(adModel, isClickDownload, eventJumpUrl);
        if (progressInfoView != null) {
            progressInfoView.bindAdInfo(adModel, isClickDownload, eventJumpUrl);
        }
        bottomView = CardUtils.addBottomView(getContext(), true, this, adModel, bottomView, clickCallback);
    }

    @Override
    public void bindAdData(final AdModel adModel, String eventJumpUrl) {
        super.bindAdData(adModel, eventJumpUrl);
        contentView.bindAdData(adModel, eventJumpUrl, false);
    }

    /**
     * Only reward cards forward this to the content view; for ordinary cards it does nothing.
     */
    @Override
    public void showRewardView() {
        if (endingType == 1) {
            contentView.showRewardView();
        }
    }

    @Override
    public View getView() {
        return PanelEndingCardView.this;
    }

    @Override
    public void setBg(Bitmap bitmap) {
        bgImage.setImageBitmap(bitmap);
    }

    @Override
    public void setIcon(Bitmap bitmap) {
        contentView.setIcon(bitmap);

    }

    @Override
    public void setTitle(String title) {
        contentView.setTitle(title);
    }

    @Override
    public void setAppSize(long appSize) {
        contentView.setAppSize(appSize);
    }

    @Override
    public void setDownloadCount(String downloadCount) {
        contentView.setDownloadCount(downloadCount);
    }

    @Override
    public void setScore(float score) {
        contentView.setScore(score);
    }

    @Override
    public void setDesc(String desc) {
        contentView.setDesc(desc);
    }

    /**
     * Makes the whole card clickable. The area is built from the last ACTION_UP coordinates,
     * tagged BACKGROUND and reported. Any Throwable is swallowed and the callback still runs: it
     * gets the blank area created before the try if building failed, or the full area if only
     * reporting failed. The same callback also becomes contentView's icon click handler.
     */
    @Override
    public void setBgClick(final AdWidgetClickListener clickCallback) {
        PanelEndingCardView.this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                AdClickArea clickArea = new AdClickArea();
                try {
                    clickArea = AdClickArea.create(getRawClickX(PanelEndingCardView.this),
                            getRawClickY(PanelEndingCardView.this), getClickX(PanelEndingCardView.this),
                            getClickY(PanelEndingCardView.this),
                            false, ClickSource.BACKGROUND)
                            .setArea(NativeManager.getInstance().getArea(v))
                            .setHandlerJump(NativeManager.getInstance().handlerJump(v));
                    ClickReporter.report(v, clickArea);

                } catch (Throwable e) {

                }
                if (clickCallback != null) {
                    clickCallback.onClick(v, clickArea);
                }
            }
        });
        if (contentView != null) {
            contentView.setIconClick(clickCallback);
        }
    }

    /**
     * Besides the base and contentView, the callback is kept in clickCallback for bindAdInfo's
     * bottom view, so this must run before bindAdInfo for that view to get a listener.
     */
    @Override
    public void setBtnClick(AdWidgetClickListener clickCallback) {
        super.setBtnClick(clickCallback);
        this.clickCallback = clickCallback;
        contentView.setBtnClick(clickCallback);
    }

    /**
     * Ordinary cards route closing through the close button and reward cards through the reward
     * pill; other endingType values attach no close handler.
     */
    @Override
    public void setCloseClick(OnClickListener clickCallback) {
        if (endingType == 0) {
            closeButton.setOnClickListener(clickCallback);
        }
        if (endingType == 1) {
            rewardView.setCloseListener(clickCallback);
        }
    }

    /**
     * Base text first, then the content view's own button. Last, ButtonUtils brings actionButton
     * and contentView's install view into line for the same ad.
     */
    @Override
    public void setBtnText(AdModel adModel) {
        super.setBtnText(adModel);
        contentView.setBtnText(adModel);
        ButtonUtils.updateInstallButton(getContext(), actionButton, adModel, contentView.getAdInstallView());

    }

    @Override
    public void setRewardText(String text) {
        if (endingType == 1) {
            rewardView.setRewardText(text);
        }
    }

    @Override
    public void setScoreState(boolean isVisible) {
        contentView.setLlScoreState(isVisible);
    }

    /**
     * Lifts the install button out of contentView's button row into this card so it can be placed
     * on its own. A 167 × 33 dp placeholder, the size given to setInstallButtonSize, fills its
     * slot so the rest of the row does not shift. The top margin adds contentView.getTop() and
     * buttonLayout.getTop(), which are parent-relative and are 0 until layout has run, so this
     * must be called after layout.
     */
    @Override
    public void relocateInstallButton() {
        LinearLayout buttonLayout = contentView.getEndingCardBtnLayout();

        /**
         * 构造一个占位 view，以免安装按钮被移走之后其余按钮
         * 位置发生改变
         */
        View placeHolder = new View(getContext());
        placeHolder.setLayoutParams(new LinearLayout.LayoutParams(
                DensityUtils.dip2px(getContext(), 167), DensityUtils.dip2px(getContext(),
                    33)));

        // The install view must leave the row before it can be added to this card, because a View
        // can have only one parent.
        buttonLayout.removeView(contentView.getAdInstallView());
        buttonLayout.addView(placeHolder);

        /**
         * 将安装按钮移到根布局,宽高使用原有值
         */
        LinearLayout.LayoutParams origLP =
                (LinearLayout.LayoutParams) contentView.getAdInstallView().getLayoutParams();
        // After removal the install view still carries the LinearLayout params it had in the row,
        // so the cast holds and its width and height carry over unchanged.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(origLP.width, origLP.height);
        params.topMargin = contentView.getTop()
                + buttonLayout.getTop();
        // The 73 dp right margin keeps the relocated button inside the 313 dp right-hand column.
        params.rightMargin = DensityUtils.dip2px(getContext(), 73);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        addView(contentView.getAdInstallView(), params);

    }

    /**
     * Records the lift-off point before super handles the event. The framework dispatches the
     * click from ACTION_UP, so setBgClick's listener reads this gesture's coordinates rather than
     * the previous one's.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            clickX = (int) event.getX();
            clickY = (int) event.getY();
            clickRawX = (int) event.getRawX();
            clickRawY = (int) event.getRawY();
        }

        return super.onTouchEvent(event);

    }

    /**
     * These static getters read the given view's fields; the anonymous listeners call them with
     * PanelEndingCardView.this.
     */
    public static int getClickX(PanelEndingCardView view) {
        return view.clickX;
    }

    public static int getClickY(PanelEndingCardView view) {
        return view.clickY;
    }

    public static int getRawClickX(PanelEndingCardView view) {
        return view.clickRawX;
    }

    public static int getRawClickY(PanelEndingCardView view) {
        return view.clickRawY;
    }

    public static AdLabelView getAdLabelView(PanelEndingCardView view) {
        return view.adLabelView;
    }

}
