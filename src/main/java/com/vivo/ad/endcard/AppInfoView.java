/*
 * Builds, entirely in code, a vertically centered block for one app: icon, title, description, a
 * tip line that starts hidden, and a horizontal row with rating, download count and size. The
 * constructor calls initViews, which creates every child in display order and stores it in a
 * field. The setters rely on that having run and only push values into those children. showTip
 * swaps the description for the tip, and the score-row methods hide that row without freeing its
 * space.
 */
package com.vivo.ad.endcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.clickable.IconImageView;
import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DescFormatter;

import java.io.File;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

/**
 * app信息view
 */
public class AppInfoView extends LinearLayout {

    private IconImageView iconView;
    private TextView titleView;
    private TextView descView;
    private TextView tipView;
    private TextView appSizeView;
    private TextView downloadCountView;
    private LinearLayout scoreLayout;
    private RatingView ratingView;
    private LinearLayout.LayoutParams scoreParams;
    private LinearLayout.LayoutParams descParams;
    private LinearLayout.LayoutParams titleParams;
    private LinearLayout.LayoutParams installParams;

    public AppInfoView(Context context) {
        this(context, null);
    }

    public AppInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);

    }

    /**
     * Puts the styled text in the tip line and removes the description with GONE, so the tip takes
     * its slot under the title. Nothing in this class makes the description visible again, so
     * later setDesc text stays hidden.
     */
    public void showTip(SpannableStringBuilder sb) {
        tipView.setText(sb);
        tipView.setVisibility(VISIBLE);
        descView.setVisibility(GONE);
    }

    private void initViews(Context context) {
        // Vertical orientation plus center gravity stacks the children in the order they are added
        // below and centers each one horizontally.
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new IconImageView(context, DensityUtils.dip2px(context, 16));
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 60), DensityUtils.dip2px(context, 60));
        iconView.setLayoutParams(iconParams);

        titleView = new TextView(context);
        titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DensityUtils.dip2px(context, 17);
        titleView.setLayoutParams(titleParams);
        titleView.setMaxWidth(DensityUtils.dip2px(context, 181));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();
        titleView.setIncludeFontPadding(false);
        // The font family and colors come from strings resolved at runtime; Color.parseColor
        // throws IllegalArgumentException for text that is not a valid color, which would abort
        // construction.
        titleView.setTypeface(Typeface.create(StringDecoderB.decryptString(new byte[]{}, 65), Typeface.NORMAL));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
        titleView.setTextColor(Color.parseColor(StringDecoderB.decryptString(new byte[]{}, 127)));

        descView = new TextView(context);
        descParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParams.topMargin = DensityUtils.dip2px(context, 10);
        descView.setLayoutParams(descParams);
        // The size is passed as pixels converted from 15dp, so unlike the 22sp title it does not
        // follow the user's font-scale setting.
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15));
        // The description wraps within 260dp and is cut off after two lines, with each line
        // centered.
        descView.setMaxLines(2);
        descView.setMaxWidth(DensityUtils.dip2px(context, 260));
        descView.setAlpha(0.7f);
        descView.setGravity(Gravity.CENTER);
        descView.setIncludeFontPadding(false);
        descView.setTextColor(Color.parseColor(StringDecoderB.decryptString(new byte[]{}, 191)));

        scoreLayout = new LinearLayout(context);
        scoreLayout.setOrientation(HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        scoreParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scoreParams.topMargin = DensityUtils.dip2px(context, 10);
        scoreLayout.setLayoutParams(scoreParams);

        ratingView = new RatingView(context);
        View v1 = new View(context);
        View v2 = new View(context);
        // Both 1x8dp divider views share this one LayoutParams object, so a later change to it
        // affects both dividers.
        LinearLayout.LayoutParams vParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        vParams.leftMargin = DensityUtils.dip2px(context, 8);
        vParams.rightMargin = DensityUtils.dip2px(context, 8);
        v1.setLayoutParams(vParams);
        v1.setBackgroundColor(Color.parseColor(StringDecoderB.decryptString(new byte[]{}, 172)));

        v2.setLayoutParams(vParams);
        v2.setBackgroundColor(Color.parseColor(StringDecoder.decryptString(new byte[]{}, 202)));

        downloadCountView = new TextView(context);
        downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15));
        downloadCountView.setTextColor(Color.parseColor(StringDecoderB.decryptString(new byte[]{}, 0)));
        Drawable drawable = BitmapUtil.loadDrawable(context, StringDecoder.decryptString(new byte[]{}, 59));
        if (drawable != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so they must be set first
            // or the icon gets empty bounds. The drawable's width and height go through dip2px as
            // if they were dp values.
            drawable.setBounds(0, 0, DensityUtils.dip2px(context, drawable.getMinimumWidth()),
                    DensityUtils.dip2px(context, drawable.getIntrinsicHeight()));
            downloadCountView.setCompoundDrawables(null, null,drawable, null);
            downloadCountView.setCompoundDrawablePadding(DensityUtils.dip2px(context, 4));
        }

        appSizeView = new TextView(context);
        appSizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15));
        appSizeView.setTextColor(Color.parseColor(StringDecoder.decryptString(new byte[]{}, 145)));

        // The row reads rating, divider, download count, divider, size, so each divider sits
        // between two values.
        scoreLayout.addView(ratingView);
        scoreLayout.addView(v1);
        scoreLayout.addView(downloadCountView);
        scoreLayout.addView(v2);
        scoreLayout.addView(appSizeView);

        installParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 200), DensityUtils.dip2px(context, 41));
        installParams.topMargin = DensityUtils.dip2px(context, 20);

        // The order of these calls fixes the vertical order: icon, title, description, tip, then
        // the score row.
        this.addView(iconView);
        this.addView(titleView);
        this.addView(descView);
        addTipView();
        this.addView(scoreLayout);

    }

    //提示文本view
    private void addTipView() {
        // The tip is one bold 18sp line with 10dp side padding, cut off with an ellipsis. It stays
        // GONE until showTip is called.
        tipView = new TextView(getContext());
        LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipParams.gravity = Gravity.CENTER;
        tipParams.topMargin = DensityUtils.dip2px(getContext(), 10f);
        tipView.setLayoutParams(tipParams);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tipView.setLines(1);
        tipView.setEllipsize(TextUtils.TruncateAt.END);
        tipView.setTypeface(Typeface.DEFAULT_BOLD);
        tipView.setPadding(DensityUtils.dip2px(getContext(), 10f), 0, DensityUtils.dip2px(getContext(), 10f), 0);
        tipView.setVisibility(View.GONE);
        addView(tipView, tipParams);

    }

    /**
     * A null callback leaves any earlier listener in place. Otherwise each icon click is passed on
     * to the callback with its view and click area unchanged.
     */
    public void setIconClick(final AdWidgetClickListener callback) {
        if (callback != null && iconView != null) {
            iconView.setOnADWidgetClickListener(new AdWidgetClickListener() {
                @Override
                public void onClick(View v, AdClickArea clickArea) {
                    callback.onClick(v, clickArea);
                }
            });
        }

    }

    /**
     * INVISIBLE rather than GONE keeps the row's height, so the content above it does not move
     * when the row is hidden.
     */
    public void setLlScoreState(boolean isVisible) {
        if (isVisible) {
            scoreLayout.setVisibility(VISIBLE);
        } else {
            scoreLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * This has the same effect as setLlScoreState(false).
     */
    public void hideScoreLayout() {
        scoreLayout.setVisibility(INVISIBLE);
    }

    /**
     * Fills the description with text that DescFormatter builds from four strings resolved at
     * runtime, rather than with text from the caller.
     */
    public void setFormattedDesc() {
        descView.setText(DescFormatter.format(StringDecoderB.decryptString(new byte[]{}, 241)
                , StringDecoder.decryptString(new byte[]{}, 221)
                , StringDecoderB.decryptString(new byte[]{}, 123)
                , StringDecoder.decryptString(new byte[]{}, 182)));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setScore(float rating) {
        ratingView.setRating(rating);
    }

    public void setDownloadCount(String text) {
        downloadCountView.setText(text);
    }

    /**
     * Integer division by 1024 drops the remainder before the suffix is appended. For example,
     * 5,000,000 gives 4882, and any size under 1024 gives 0. Any exception while building or
     * setting the text is swallowed, so the previous text stays.
     */
    public void setAppSize(long size) {
        try {
            appSizeView.setText((size / 1024) + StringDecoderB.decryptString(new byte[]{}, 31));
        } catch (Exception e) {

        }
    }

    public void setDesc(String text) {
        descView.setText(text);
    }

    /**
     * Passes the raw bytes and the file to IconImageView unchanged; that class decides how to load
     * the image.
     */
    public void loadIcon(byte[] b, File file) {
        iconView.loadImage(b, file);
    }

    /**
     * Sets the bitmap directly, replacing whatever loadIcon has shown.
     */
    public void setIcon(Bitmap bitmap) {
        iconView.setImageBitmap(bitmap);
    }

    /**
     * These getters expose the description and title views so callers can restyle them directly;
     * such changes bypass this class's setters and the visibility swap in showTip.
     */
    public TextView getDescView() {
        return descView;
    }

    public TextView getTvTitle() {
        return titleView;
    }

}
