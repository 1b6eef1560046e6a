/*
 * Builds a white ad end card entirely in code: an icon, a one-line title, a two-line description,
 * a row with score, download count and optional app size, and a full-width install button below.
 * In landscape it also adds a five-element strip at the bottom. Each view is placed with a
 * RelativeLayout BELOW rule that points at the previous view's generated id, so a view must get
 * its id before the next view refers to it. Callers fill the card through the setters and bindAd.
 * setClickListener sends taps to a listener together with the touch point that onTouchEvent stores
 * on ACTION_UP. The stored adModel is written by several methods and decides whether the
 * five-element view is returned, wired or shown.
 */
package com.vivo.ad.endcard;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S15View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.clickable.AdInstallView;
import com.vivo.mobilead.util.AdInfoBinder;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DescFormatter;
import com.vivo.mobilead.util.FiveElementUtils;
import com.vivo.mobilead.util.IdUtils;

import java.io.File;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class EndingCardView extends RelativeLayout implements S15View {

    /**
     * isLandscape reads this field, so initViews must assign it before any layout code runs.
     */
    private Context context;

    private RoundedIconView iconView;
    private TextView titleView;
    private TextView descView;
    private LinearLayout scoreLayout;
    private ImageView scoreIcon;
    private TextView downloadCountView;
    private TextView scoreView;
    private View scoreDivider;
    private View sizeDivider;
    private TextView appSizeView;
    private AdInstallView installView;

    /**
     * Kept as a field so setDesc can change the button row's top margin after layout and apply the
     * params again.
     */
    private RelativeLayout.LayoutParams btnLayoutParams;
    private LinearLayout.LayoutParams installViewParams;
    private LinearLayout btnLayout;
    /**
     * Created only when the card is built in landscape and null otherwise, so every use is guarded
     * by isLandscape.
     */
    private FiveElementView fiveElementView;

    private AdModel adModel;
    /**
     * touchX and touchY are relative to this view and the raw pair is in screen coordinates. All
     * four are set on the last ACTION_UP and read when a card click builds its click area.
     */
    private int touchX;
    private int touchY;
    private int rawTouchX;
    private int rawTouchY;

    private String textE = StringDecoderB.decryptString(new byte[]{}, 73);
    private String textC = StringDecoder.decryptString(new byte[]{}, 56);
    private String textA = StringDecoderB.decryptString(new byte[]{}, 200);

    public EndingCardView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Adds the children top to bottom: icon, title, description, score row, button row and, in
     * landscape only, the five-element strip. Then it sets the background. The order matters
     * because each BELOW rule refers to an id assigned earlier.
     */
    private void initViews(Context context) {
        this.context = context;

        // Square icon 60dp on each side. Its top margin is 50dp in landscape and 32dp in portrait.
        int iconParamsValue = DensityUtils.dip2px(context, 60);
        LayoutParams iconParams = new LayoutParams(iconParamsValue, iconParamsValue);
        iconParams.topMargin = DensityUtils.dip2px(this.context, isLandscape() ? 50 : 32);
        iconParams.bottomMargin = DensityUtils.dip2px(this.context, 16);
        iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iconView = new RoundedIconView(this.context, 14);
        iconView.setId(IdUtils.generateId());
        addView(iconView, iconParams);

        // Side margins shared by the title and description: 43dp in landscape, 28dp in portrait.
        int textPaddingLeft = DensityUtils.dip2px(this.context, 28);
        int textPaddingLi = DensityUtils.dip2px(this.context, 43);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = isLandscape() ? textPaddingLi : textPaddingLeft;
        titleParams.rightMargin = isLandscape() ? textPaddingLi : textPaddingLeft;
        titleParams.bottomMargin = DensityUtils.dip2px(this.context, 13.33f);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleParams.addRule(RelativeLayout.BELOW, iconView.getId());
        titleView = new TextView(this.context);
        titleView.setId(IdUtils.generateId());
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setIncludeFontPadding(false);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, titleParams);

        LayoutParams descParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParams.leftMargin = isLandscape() ? textPaddingLi : textPaddingLeft;
        descParams.rightMargin = isLandscape() ? textPaddingLi : textPaddingLeft;
        descParams.bottomMargin = DensityUtils.dip2px(this.context, 10);
        descParams.addRule(RelativeLayout.BELOW, titleView.getId());
        descParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        descView = new TextView(this.context);
        descView.setId(IdUtils.generateId());
        descView.setMaxLines(2);
        // Adds 10 extra pixels between lines and keeps a multiplier of 1, which spaces the at most
        // two description lines.
        descView.setLineSpacing(10.0f, 1.0f);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setIncludeFontPadding(false);
        descView.setGravity(Gravity.CENTER);
        descView.setTextColor(Color.GRAY);
        descView.setGravity(Gravity.CENTER);
        addView(descView, descParams);

        // Centred under the description. Its children go left to right: star icon, score, divider,
        // download count, size divider, app size.
        LayoutParams scoreLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scoreLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        scoreLayoutParams.addRule(RelativeLayout.BELOW, descView.getId());
        scoreLayout = new LinearLayout(this.context);
        scoreLayout.setId(IdUtils.generateId());
        scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        scoreLayout.setLayoutParams(scoreLayoutParams);

        Bitmap scoreBitmap = BitmapUtil.getBitmap(context, StringDecoderB.decryptString(new byte[]{}, 57));
        scoreIcon = new ImageView(context);
        int drawableSize = DensityUtils.dp2px(context, 11);
        LinearLayout.LayoutParams scoreIconParams = new LinearLayout.LayoutParams(drawableSize, drawableSize);
        scoreIcon.setImageBitmap(scoreBitmap);
        scoreLayout.addView(scoreIcon, scoreIconParams);
        scoreView = new TextView(this.context);
        scoreView.setTextColor(Color.parseColor(StringDecoderB.decryptString(new byte[]{}, 59)));
        scoreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        LinearLayout.LayoutParams scoreParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scoreParams.setMargins(DensityUtils.dip2px(this.context, 1), 0, 0, 0);
        scoreLayout.addView(scoreView, scoreParams);

        int paddingTop = DensityUtils.dip2px(this.context, 8);
        int dividerPadding = DensityUtils.dip2px(this.context, 6);
        scoreDivider = new View(this.context);
        scoreDivider.setBackgroundColor(Color.parseColor(StringDecoderB.decryptString(new byte[]{}, 16)));
        // Each divider is 1dp wide and 8dp tall, reusing the paddingTop value as its height, with
        // 6dp on either side.
        LinearLayout.LayoutParams dividierParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(this.context, 1), paddingTop);
        dividierParams.setMargins(dividerPadding, 0, dividerPadding, 0);
        scoreLayout.addView(scoreDivider, dividierParams);

        downloadCountView = new TextView(this.context);
        downloadCountView.setTextColor(Color.parseColor(StringDecoder.decryptString(new byte[]{}, 8)));
        downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        downloadCountView.setLines(1);
        Drawable downLoadDrawable = BitmapUtil.getDrawable(context, StringDecoderB.decryptString(new byte[]{}, 150));
        if (downLoadDrawable != null) {
            // setCompoundDrawables draws only within explicit bounds, so the bounds are set here.
            // They are the drawable's own size passed through dip2px, so a 10px drawable on a
            // density-3 screen gets 30px bounds.
            downLoadDrawable.setBounds(0, 0, DensityUtils.dip2px(this.context, downLoadDrawable.getMinimumWidth()), DensityUtils.dip2px(this.context, downLoadDrawable.getIntrinsicHeight()));
            downloadCountView.setCompoundDrawables(downLoadDrawable, null, null, null);
            downloadCountView.setCompoundDrawablePadding(DensityUtils.dip2px(this.context, 2));
        }
        scoreLayout.addView(downloadCountView);
        // The size divider and size text start GONE. Only setAppSize makes them visible.
        sizeDivider = new View(this.context);
        sizeDivider.setBackgroundColor(Color.parseColor(StringDecoder.decryptString(new byte[]{}, 74)));
        sizeDivider.setVisibility(GONE);
        LinearLayout.LayoutParams sizeDividerParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(this.context, 1), paddingTop);
        sizeDividerParams.setMargins(dividerPadding, 0, dividerPadding, 0);
        scoreLayout.addView(sizeDivider, sizeDividerParams);
        appSizeView = new TextView(this.context);
        appSizeView.setTextColor(Color.parseColor(StringDecoder.decryptString(new byte[]{}, 95)));
        appSizeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        appSizeView.setLines(1);
        appSizeView.setVisibility(GONE);
        scoreLayout.addView(appSizeView);

        addView(scoreLayout, scoreLayoutParams);

        // The button row gets 22dp side margins in portrait and 37dp in landscape, and always a
        // 22dp bottom margin. Its 42dp top margin may be lowered later by setDesc.
        int btnLayoutMargin = DensityUtils.dip2px(this.context, 22);
        int btnLayoutExtend = DensityUtils.dip2px(this.context, 37);

        btnLayout = new LinearLayout(this.context);
        btnLayout.setOrientation(LinearLayout.HORIZONTAL);
        btnLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The row is 48dp tall and stretched between both parent edges, with the install view
        // filling it.
        btnLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this.context, 48));
        btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btnLayoutParams.addRule(RelativeLayout.BELOW, scoreLayout.getId());
        btnLayoutParams.leftMargin = isLandscape() ? btnLayoutExtend : btnLayoutMargin;
        btnLayoutParams.rightMargin = isLandscape() ? btnLayoutExtend : btnLayoutMargin;
        btnLayoutParams.bottomMargin = btnLayoutMargin;
        btnLayoutParams.topMargin = DensityUtils.dip2px(this.context, 42);
        installViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        installView = new AdInstallView(this.context);
        installView.setGravity(Gravity.CENTER);
        installView.setId(IdUtils.generateId());
        installView.initStyle();

        btnLayout.addView(installView, installViewParams);

        addView(btnLayout, btnLayoutParams);

        // The five-element view only exists in landscape
        if (isLandscape()) {
            // Pinned to the parent's bottom with 22dp margins. It stays GONE until bindFiveElement
            // finds that it should show.
            LayoutParams elementParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            elementParams.bottomMargin = btnLayoutMargin;
            elementParams.leftMargin = btnLayoutMargin;
            elementParams.rightMargin = btnLayoutMargin;
            elementParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            elementParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            elementParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            fiveElementView = new FiveElementView(this.context);
            addView(fiveElementView, elementParams);
            fiveElementView.setVisibility(GONE);
        }

        // In landscape the radii array rounds only the top-left and bottom-left corners, at 30dp
        // each, because the array gives x and y pairs in clockwise order from top-left. In
        // portrait all four corners are rounded.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(Color.WHITE);
        int radius = DensityUtils.dp2px(context, 30);
        if (isLandscape()) {
            drawable.setCornerRadii(new float[]{radius, radius, 0, 0, 0, 0, radius, radius});
        } else {
            drawable.setCornerRadius(radius);
        }
        setBackground(drawable);
    }

    public AdInstallView getAdInstallView() {
        return installView;
    }

    public LinearLayout getEndingCardBtnLayout() {
        return btnLayout;
    }

    /**
     * Returns the strip only when the card is in landscape and FiveElementUtils.shouldShow accepts
     * the stored adModel; otherwise it returns null. Callers must check for null, and the result
     * depends on which model an earlier setter stored.
     */
    public FiveElementView getEndingCardFiveElementView() {
        if (isLandscape()) {
            if (FiveElementUtils.shouldShow(adModel)) {
                return fiveElementView;
            }
        }
        return null;
    }

    /**
     * The coordinates are stored before the call to super, which is what performs the click. This
     * way the click listener sees this tap's position rather than the previous one.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchX = (int) event.getX();
            touchY = (int) event.getY();
            rawTouchX = (int) event.getRawX();
            rawTouchY = (int) event.getRawY();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Integer division truncates, so 5,000,000 bytes gives 4882 before the suffix is appended. If
     * anything throws, the exception is dropped and the remaining visibility changes are skipped.
     */
    public void setAppSize(long size) {
        try {
            long kb = size / 1024;
            appSizeView.setText(kb + StringDecoderB.decryptString(new byte[]{}, 251));
            appSizeView.setVisibility(VISIBLE);
            sizeDivider.setVisibility(VISIBLE);
        }catch (Exception e){

        }
    }

    public void setBtnClick(AdWidgetClickListener adWidgetClickListener) {
        installView.setOnAWClickListener(adWidgetClickListener);
    }

    /**
     * Also stores the model, which affects later calls to getEndingCardFiveElementView and
     * setClickListener.
     */
    public void setBtnText(AdModel adModel) {
        this.adModel = adModel;
        installView.setText(adModel);
    }

    /**
     * The global-layout listener runs once. It removes itself after the first layout, so later
     * layouts keep the margin it set.
     */
    public void setDesc(String desc) {
        descView.setText(desc);
        // Once laid out, pull the button up when the description wraps
        descView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // getLineCount is only valid after layout, which is why it is read here. A wrapped
                // description moves the button up to 23dp; one line keeps 42dp.
                btnLayoutParams.topMargin = DensityUtils.dip2px(getHostContext(EndingCardView.this), descView.getLineCount() > 1 ? 23 : 42);
                btnLayout.setLayoutParams(btnLayoutParams);
                descView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public void setDownloadCount(String count) {
        downloadCountView.setText(count);
    }

    public void setIcon(Bitmap icon) {
        iconView.setImageBitmap(icon);
    }

    public void setScore(float score) {
        scoreView.setText(String.valueOf(score));
    }

    /**
     * Hides or shows the whole row, so download count and app size disappear along with the score.
     */
    public void setScoreState(boolean flag) {
        scoreLayout.setVisibility(flag ? VISIBLE : GONE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Sets the description from a formatted fallback text. Unlike setDesc, it does not adjust the
     * button margin.
     */
    public void setDefaultDesc() {
        descView.setText(DescFormatter.format(StringDecoderB.decryptString(new byte[]{}, 245), StringDecoder.decryptString(new byte[]{}, 236), StringDecoderB.decryptString(new byte[]{}, 73), StringDecoder.decryptString(new byte[]{}, 193)));
    }

    /**
     * Stores the model, then lets AdInfoBinder fill the title and install button for this card. It
     * passes the orientation-matched layout style and an int that is 2 in landscape and 0 in
     * portrait.
     */
    public void bindAd(AdModel adModel, String source) {
        this.adModel = adModel;
        AdInfoBinder.bind(context, adModel, titleView, source, installView, this, isLandscape() ? EndingCardStyle.Layout.LANDSCAPE : EndingCardStyle.Layout.PORTRAIT, isLandscape() ? 2 : 0);
    }

    /**
     * Despite its name, this only passes the bytes and file to the icon view's loadIcon.
     */
    public void saveIconToFile(byte[] iconByte, File iconFile) {
        iconView.loadIcon(iconByte, iconFile);
    }

    private boolean isLandscape() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The listener goes straight to the icon. A tap anywhere else on the card builds and reports a
     * click area before calling the listener. In landscape the strip also gets the listener when
     * shouldShow accepts the model.
     */
    public void setClickListener(final AdModel adModel, final AdWidgetClickListener listener) {
        this.adModel = adModel;
        if (listener != null) {
            if (iconView != null) {
                iconView.setOnADWidgetClickListener(listener);
            }
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    AdClickArea clickArea = new AdClickArea();
                    try {
                        // The area combines the coordinates from the last ACTION_UP with the
                        // region and jump flag that NativeManager gives for the tapped view.
                        clickArea = AdClickArea.create(rawTouchX, rawTouchY, touchX, touchY, false, ClickSource.NORMAL).setArea(NativeManager.getInstance().getArea(view)).setHandlerJump(NativeManager.getInstance().handlerJump(view));
                        ClickReporter.report(view, clickArea);
                    } catch (Throwable e) {
                        // the click is still delivered, with an empty click area
                    }
                    listener.onClick(view, clickArea);
                }
            }
        });
        // This check keeps the null portrait fiveElementView from being touched.
        if (isLandscape()) {
            if (FiveElementUtils.shouldShow(this.adModel)) {
                fiveElementView.setOnADWidgetClickListener(listener);
            }
        }
    }

    /**
     * Fills the strip and shows it only in landscape when shouldShow accepts the model. Otherwise
     * it only stores the model.
     */
    public void bindFiveElement(AdModel adModel, String source) {
        this.adModel = adModel;
        if (isLandscape()) {
            if (FiveElementUtils.shouldShow(adModel)) {
                fiveElementView.bindData(adModel, source);
                fiveElementView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * These static accessors expose private state to code that holds the card. setDesc's layout
     * callback uses getHostContext.
     */
    public static RelativeLayout.LayoutParams getBtnLayoutParams(EndingCardView view){
        return view.btnLayoutParams;
    };

    public static Context getHostContext(EndingCardView view){
        return view.context;
    };

    public static TextView getDescView(EndingCardView view){
        return view.descView;
    };

    public static LinearLayout getBtnLayout(EndingCardView view){
        return view.btnLayout;
    };

    public static int getRawTouchX(EndingCardView view){
        return view.rawTouchX;
    };

    public static int getRawTouchY(EndingCardView view){
        return view.rawTouchY;
    };

    public static int getTouchY(EndingCardView view){
        return view.touchY;
    };

    public static int getTouchX(EndingCardView view){
        return view.touchX;
    }

}
