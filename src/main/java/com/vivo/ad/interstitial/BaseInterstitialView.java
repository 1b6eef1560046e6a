/*
 * Builds the shared frame of an interstitial ad view. A root RelativeLayout holds a centered
 * vertical content column, an optional strip of three tappable privacy labels to its left, two
 * alternative close controls, an optional cached Lottie background, and an ad label view placed in
 * the subclass's ad container. The constructor fixes the build order: initLayout, which runs the
 * abstract initContent between adding the corner close button and the circle close button, then
 * the abstract initViews, then the animation and label setup. setInterstitialStyle later picks
 * which close control shows. Once attached, a pre-draw listener reports the ad container's bounds
 * once.
 */
package com.vivo.ad.interstitial;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.dislike.AdLabelView;
import com.vivo.ad.model.AdExtraInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.LottieConfig;
import com.vivo.ad.dislike.DislikeDialog;
import com.vivo.ad.view.LottieView;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.loader.AdLoader;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickLayout;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.clickable.ClickableInterstitialView;
import com.vivo.mobilead.unified.base.view.clickable.ClickableSpaceView;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.ButtonUtils;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.PackageUtil;

import crypto.StringDecoder;
import crypto.TextDecoder;

public abstract class BaseInterstitialView extends FrameLayout {

    protected AdModel adModel;
    protected int adType;
    protected String adPosId;
    protected AdLoader adLoader;
    /**
     * Must be assigned by the subclass in initViews, because loadDislikeDialog adds the label view
     * to it right after initViews returns.
     */
    protected ClickableInterstitialView adContainer;
    protected RelativeLayout rootLayout;
    protected TextView titleText;
    protected TextView descriptionText;
    protected TextView actionText;
    protected Button closeCircleButton;
    protected AdLabelView dislikeDialogView;
    protected AdWidgetClickListener widgetClickListener;
    protected PositionListener positionListener;
    protected CloseListener closeListener;
    protected TextView sloganText;
    protected TextView warningText;
    protected LinearLayout contentLayout;
    private Button closeButton;
    private FrameLayout closeButtonContainer;
    /**
     * 0 selects the adaptive close layout that depends on orientation and 1 the fixed layout;
     * updateLayout changes nothing for any other value.
     */
    private int interstitialStyle = 0;
    /**
     * Top margins in dp for the privacy label strip. setPrivacyTopMargin converts them to pixels.
     */
    private float portraitMargin = 20;
    private float landscapeMargin = 45;
    /**
     * Index of the privacy label last tapped: 0 for the top label, 1 for the middle and 2 for the
     * bottom.
     */
    protected int selectedReason;
    protected TextView tagText;
    private LinearLayout privacyPolicyLayout;

    /**
     * Shared by the corner close container and the circle close button. Taps do nothing until
     * setOnCloseListener supplies a listener.
     */
    protected OnClickListener closeClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (closeListener != null) {
                closeListener.onClose();
            }
        }
    };

    /**
     * Reports the ad container's rectangle as left, top, left plus width and top plus height. For
     * example, a location of (100, 200) and a size of (300, 400) give (100, 200, 400, 600). The
     * listener removes itself only after a successful report. If no position listener is set yet,
     * or the size and location are not available, it stays registered and tries again on the next
     * frame.
     */
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (positionListener != null && adContainer != null) {
                // 获取坐标
                int[] location = PackageUtil.getViewLocation(adContainer);
                int[] size = PackageUtil.getViewSize(adContainer);
                if (location != null && location.length > 1 && size != null && size.length > 1) {
                    positionListener.onPositionChanged(location[0], location[1], location[0] + size[0], location[1] + size[1]);
                    getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
                }
            }

            // Returning true lets the current frame draw; the report never cancels drawing.
            return true;
        }
    };
    private LottieView animationView;

    public abstract void initViews();

    public abstract void initContent();

    /**
     * Runs before any subclass field initializers. The abstract initContent and initViews, and the
     * overridable getRootWidth and createRootLayout, therefore cannot rely on subclass fields set
     * in declarations or in the subclass constructor.
     */
    public BaseInterstitialView(Context context, AdModel model, AdExtraInfo adExtraInfo, InterstitialConfig config,
                                String postId, AdWidgetClickListener widgetClickListener, AdLoader adLoader, int adType) {
        super(context);
        this.adType = adType;
        this.adLoader = adLoader;
        this.adModel = model;
        this.adPosId = postId;
        this.widgetClickListener = widgetClickListener;
        // initLayout must come first because it creates rootLayout and contentLayout.
        // initLottieAnimation needs rootLayout, and the close buttons need contentLayout.
        initLayout();
        initViews();
        initLottieAnimation();
        loadDislikeDialog(model, context);
        ButtonUtils.init(context, model);
    }

    /**
     * Shows the animation only when it is enabled, has a non-empty URL and its file is already in
     * the secondary file cache; nothing is downloaded here. On success, the animation fills the
     * root, the root takes the configured background color, and root clicks are forwarded to the
     * widget click listener.
     */
    private void initLottieAnimation() {
        if (adModel != null && adModel.getExtraInfo() != null && adModel.getExtraInfo().getLottieConfig() != null) {
            LottieConfig lottieConfig = adModel.getExtraInfo().getLottieConfig();
            if (lottieConfig != null && lottieConfig.isEnabled() && !TextUtils.isEmpty(lottieConfig.getUrl())) {
                if (FileCache.getInstance().hasSecondary(lottieConfig.getUrl())) {
                    animationView = new LottieView(getContext());
                    animationView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    animationView.loop(true);
                    try {
                        // If loading the cached file throws, the view is dropped before it is
                        // added, so the root keeps its plain background and gets no click
                        // listener.
                        animationView.setAnimation(FileCache.getInstance().getSecondaryCachePath(getContext(), lottieConfig.getUrl()), lottieConfig.getUrl());
                    } catch (Exception e) {
                        LogUtil.e(e);
                        animationView = null;
                        return;
                    }
                    animationView.setOnCompositionLoadedListener(new LottieView.OnCompositionLoadedListener() {
                        @Override
                        public void onCompositionLoaded(boolean isSuccess) {
                            // On a failed parse, everything done below is undone: the view is
                            // removed, the background is cleared, the click listener is detached
                            // and the root becomes non-clickable.
                            if (!isSuccess) {
                                //lottie解析失败
                                if (rootLayout != null) {
                                    rootLayout.removeView(animationView);
                                    rootLayout.setBackgroundColor(Color.TRANSPARENT);

                                    if (rootLayout instanceof AdWidgetClickLayout) {
                                        ((AdWidgetClickLayout) rootLayout).setOnADWidgetClickListener(null);
                                    }

                                    rootLayout.setClickable(false);
                                    animationView = null;
                                }
                            }
                        }
                    });
                    rootLayout.addView(animationView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    rootLayout.setBackgroundColor(ColorUtils.parseColor(lottieConfig.getBgColor()));
                    if (rootLayout instanceof AdWidgetClickLayout) {
                        ((AdWidgetClickLayout) rootLayout).setOnADWidgetClickListener(widgetClickListener);
                    }
                }
            }
        }
    }


    /**
     * Treats the animation as playing only when it exists, is attached to a window and has a
     * drawable. It is false after a load failure, because animationView is then null.
     */
    public boolean isAnimationPlaying() {
        return animationView != null && animationView.isAttachedToWindow() && animationView.getDrawable() != null;
    }

    /**
     * Builds a vertical column of three small labels. Each tap records which label was chosen in
     * selectedReason, reports a click for the ad and position id, and opens the dislike dialog.
     * The texts and colors come from encoded constants.
     */
    private View createReasonView() {
        // 主容器
        privacyPolicyLayout = new LinearLayout(getContext());
        privacyPolicyLayout.setOrientation(LinearLayout.VERTICAL); // 设置为垂直方向
        privacyPolicyLayout.setId(IdUtils.generateViewId());

        // 自定义圆角背景
        float cornerRadius = DensityUtils.dp2px(getContext(), 3);
        // GradientDrawable takes eight radii as x/y pairs for top-left, top-right, bottom-right
        // and bottom-left. This array rounds the two left corners by 3dp and leaves the right
        // corners square.
        float[] cornerRadii = new float[]{cornerRadius, cornerRadius,
                0, 0, 0, 0, cornerRadius, cornerRadius,};


        // 第一个标签
        int paddingX = DensityUtils.dp2px(getContext(), 3);
        TextView topLabel = new TextView(getContext());
        topLabel.setText(TextDecoder.decode(new byte[]{}, 231));
        topLabel.setId(IdUtils.generateViewId());
        topLabel.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 49)));
        topLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        topLabel.setPadding(paddingX, paddingX, paddingX, paddingX);

        Drawable topBackground = createRoundedBackground(Color.parseColor(StringDecoder.decode(new byte[]{}, 87)), cornerRadii);

        topLabel.setBackground(topBackground);

        LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 第二个标签
        TextView middleLabel = new TextView(getContext());
        middleLabel.setText(StringDecoder.decode(new byte[]{}, 105));
        middleLabel.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 55)));
        middleLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        middleLabel.setPadding(paddingX, paddingX, paddingX, paddingX);

        Drawable middleBackground = createRoundedBackground(Color.parseColor(StringDecoder.decode(new byte[]{}, 30)), cornerRadii);
        middleLabel.setBackground(middleBackground);
        LinearLayout.LayoutParams middleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Leaves a 4dp gap above the middle and bottom labels; the top label has no margin.
        middleParams.topMargin = DensityUtils.dp2px(getContext(), 4);

        // 第三个标签
        TextView bottomLabel = new TextView(getContext());
        bottomLabel.setText(TextDecoder.decode(new byte[]{}, 45));
        bottomLabel.setTextColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 172)));
        bottomLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        bottomLabel.setPadding(paddingX, paddingX, paddingX, paddingX);

        Drawable bottomBackground = createRoundedBackground(Color.parseColor(TextDecoder.decode(new byte[]{}, 141)), cornerRadii);
        bottomLabel.setBackground(bottomBackground);
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomParams.topMargin = DensityUtils.dp2px(getContext(), 4);

        // 添加标签到主容器
        privacyPolicyLayout.addView(topLabel, topParams);
        privacyPolicyLayout.addView(middleLabel, middleParams);
        privacyPolicyLayout.addView(bottomLabel, bottomParams);

        middleLabel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedReason = 1;
                AdReportUtil.reportClick(adModel, adPosId);
                showDislikeDialog();
            }
        });
        topLabel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedReason = 0;
                AdReportUtil.reportClick(adModel, adPosId);
                showDislikeDialog();
            }
        });
        bottomLabel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedReason = 2;
                AdReportUtil.reportClick(adModel, adPosId);
                showDislikeDialog();
            }
        });

        return privacyPolicyLayout;
    }

    /**
     * The strip is 16dp wide, aligned to the top of the content column and placed to its left.
     * Orientation value 2 is treated as landscape and gives 45 - 35 = 10dp; any other value gives
     * 20dp. updateLayout later overwrites this margin through setPrivacyTopMargin.
     */
    private RelativeLayout.LayoutParams getPrivacyPolicyParams() {
        int topMargin;
        int orientation = DensityUtils.getOrientation(getContext());
        if (2 == orientation) { // 横屏
            topMargin = DensityUtils.dp2px(getContext(), landscapeMargin - 35); // 10dp
        } else {
            topMargin = DensityUtils.dp2px(getContext(), portraitMargin); // 20dp
        }
        // 与内容区顶部对齐，位于其左侧
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(getContext(), 16), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = topMargin; // 设置上边距
        // contentLayout needs its generated id before these rules are added, because
        // RelativeLayout resolves ALIGN_TOP and LEFT_OF by id.
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, contentLayout.getId()); // 顶部对齐
        layoutParams.addRule(RelativeLayout.LEFT_OF, contentLayout.getId()); // 位于左侧

        return layoutParams;

    }

    private void initLayout() {
        rootLayout = createRootLayout();
        // Uses the overridable root width, 266.67dp by default, and centers the column in the
        // root.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getRootWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setId(IdUtils.generateViewId());
        rootLayout.addView(contentLayout, params);
        // 添加标签栏
        if (AdUtils.hasPrivacyPolicy(adModel)) {
            View reasonView = createReasonView();
            rootLayout.addView(reasonView, getPrivacyPolicyParams());
        }
        addView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Order sets the child order of the vertical column: the corner close container is added
        // first, so it sits on top, then the subclass content, then the circle close button at the
        // bottom.
        initCloseButton();
        initContent();
        initCloseCircleButton();
    }

    /**
     * Each call builds and shows a new dialog. onDislikeStateChanged receives true when it shows
     * and false when it is dismissed.
     */
    private void showDislikeDialog() {
        new DislikeDialog.Builder(getContext()).setAdModel(adModel).setSource(adPosId)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onDislikeStateChanged(false);
            }
        }).setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                onDislikeStateChanged(true);
            }
        }).show();
    }

    /**
     * The 15.33dp icon is not clickable, so taps pass to its 25dp container. The container carries
     * the close listener, which gives a larger touch area than the icon.
     */
    public void initCloseButton() {
        LayoutParams params = new LayoutParams(DensityUtils.dp2px(getContext(), 15.33f), DensityUtils.dp2px(getContext(), 15.33f));
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        closeButton = new Button(getContext());
        closeButton.setClickable(false);
        closeButton.setBackgroundDrawable(BitmapUtil.getDrawable(getContext(), StringDecoder.decode(new byte[]{}, 170)));
        closeButton.setLayoutParams(params);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                DensityUtils.dp2px(getContext(), 25),
                DensityUtils.dp2px(getContext(), 25)
        );
        linearLayoutParams.gravity = Gravity.RIGHT; // 设置位于父布局右侧
        closeButtonContainer = new FrameLayout(getContext());
        closeButtonContainer.setLayoutParams(linearLayoutParams);
        closeButtonContainer.addView(closeButton);
        contentLayout.addView(closeButtonContainer);

        closeButtonContainer.setOnClickListener(closeClickListener);
    }

    /**
     * Returns the root's View visibility constant, or -1 when no root exists.
     */
    public int getViewVisible() {
        if (rootLayout != null) {
            return rootLayout.getVisibility();
        }
        return -1;
    }

    /**
     * Requires both close controls, which initLayout creates. In adaptive style, portrait shows
     * the circle button 27dp below the content with a 20dp privacy margin; landscape shows the
     * corner button with a 45dp margin. Fixed style always shows the circle button, 27dp below in
     * portrait or 13dp in landscape, with a 20dp privacy margin.
     */
    public void updateLayout() {
        int boxSize = DensityUtils.dp2px(getContext(), 33);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(boxSize, boxSize);
        int orientation = DensityUtils.getOrientation(getContext());
        if (interstitialStyle == 0) {
            // 自适应样式
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // 竖屏样式采用 close_circle_button
                params.topMargin = DensityUtils.dp2px(getContext(), 27);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                // Only portrait resets the circle button's params; landscape hides it and leaves
                // its params unchanged.
                closeCircleButton.setLayoutParams(params);
                closeCircleButton.setVisibility(VISIBLE);
                closeButtonContainer.setVisibility(GONE);
                setPrivacyTopMargin(portraitMargin);
            } else {
                closeButtonContainer.setVisibility(VISIBLE);
                closeCircleButton.setVisibility(GONE);
                setPrivacyTopMargin(landscapeMargin);
            }
        } else if (interstitialStyle == 1) {
            // 固定样式
            closeCircleButton.setVisibility(VISIBLE);
            closeButtonContainer.setVisibility(GONE);
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                params.topMargin = DensityUtils.dp2px(getContext(), 27);
            } else {
                params.topMargin = DensityUtils.dp2px(getContext(), 13);
            }
            params.gravity = Gravity.CENTER_HORIZONTAL;
            closeCircleButton.setLayoutParams(params);
            setPrivacyTopMargin(portraitMargin);
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 绘制前上报广告区域坐标
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    /**
     * Applies the new style at once, so call it after construction and again if orientation
     * changes and the layout must follow.
     */
    public void setInterstitialStyle(int interstitialStyle) {
        this.interstitialStyle = interstitialStyle;
        updateLayout();
    }


    /**
     * 初始化关闭按钮
     */
    public void initCloseCircleButton() {
        closeCircleButton = new Button(getContext());
        closeCircleButton.setBackgroundDrawable(BitmapUtil.getDrawable(getContext(), StringDecoder.decode(new byte[]{}, 112)));
        int boxSize = DensityUtils.dp2px(getContext(), 33);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(boxSize, boxSize);
        params.topMargin = DensityUtils.dp2px(getContext(), 27);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        closeCircleButton.setLayoutParams(params);
        contentLayout.addView(closeCircleButton);
        closeCircleButton.setOnClickListener(closeClickListener);
    }

    /**
     * 创建根布局
     */
    public RelativeLayout createRootLayout() {
        return new ClickableSpaceView(getContext());
    }

    /**
     * The first call builds the label view and adds it to the right of adContainer. Later calls
     * update the existing view from a new builder, so the view is never added twice. Show and
     * dismiss events of its dialog go to onDialogStateChanged.
     */
    public void loadDislikeDialog(AdModel model, Context context) {
        AdLabelView.AdLabelBuilder builder = new AdLabelView.AdLabelBuilder(context, model, adPosId);
        builder.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                onDialogStateChanged(true);
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onDialogStateChanged(false);
            }
        });
        if (dislikeDialogView == null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            dislikeDialogView = builder.build();


            dislikeDialogView.setId(IdUtils.generateViewId());

            adContainer.addView(dislikeDialogView, params);
        } else {
            dislikeDialogView.update(builder);
        }
    }

    /**
     * Does nothing by default; subclasses can override it to react while the label's dialog is
     * open (true) or closed (false).
     */
    public void onDialogStateChanged(boolean state) {

    }

    /**
     * Does nothing by default; called with true when the dislike dialog opened from a privacy
     * label shows and with false when it is dismissed.
     */
    public void onDislikeStateChanged(boolean state) {

    }

    public void setOnCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    /**
     * Registers the receiver of the one-time container bounds report. Setting it any time before
     * the pre-draw report succeeds is enough, because the pre-draw listener keeps waiting while it
     * is null.
     */
    public void setOnShowListener(PositionListener listener) {
        positionListener = listener;
    }

    public Drawable createRoundedBackground(int color, float[] cornerRadii) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadii(cornerRadii);
        return gradientDrawable;
    }

    /**
     * Called from the constructor through initLayout, so overrides run before subclass fields are
     * set.
     */
    public int getRootWidth() {
        return DensityUtils.dp2px(getContext(), 266.67f);
    }

    /**
     * Takes a value in dp. The cast holds because the strip was added to the RelativeLayout root.
     */
    public void setPrivacyTopMargin(float height) {
        if (!AdUtils.hasPrivacyPolicy(adModel)) {
            return;
        }
        if (privacyPolicyLayout != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) privacyPolicyLayout.getLayoutParams();
            params.topMargin = DensityUtils.dp2px(getContext(), height);
            privacyPolicyLayout.setLayoutParams(params);
        }

    }

    /**
     * right and bottom are derived as left plus width and top plus height of the ad container.
     */
    public interface PositionListener {
        void onPositionChanged(int left, int top, int right, int bottom);
    }

    /**
     * Fired by either close control through closeClickListener.
     */
    public interface CloseListener {
        void onClose();
    }
}
