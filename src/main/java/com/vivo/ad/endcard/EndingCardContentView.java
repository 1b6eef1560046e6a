/*
 * Extends the app info panel with a centred install button and exposes setters that let a card
 * restyle its parts. The title and description are reached through AppInfoView's accessors, but
 * the score row's texts are reached by child position, so those setters depend on AppInfoView's
 * child order. bindAdData fills the texts from the model and its extra info, and the install view
 * takes its label from the same model.
 */
package com.vivo.ad.endcard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdExtraInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.clickable.AdInstallView;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;

/**
 * The panel end card's content: the app info (icon, title, description, score row) with the
 * install button below, each part styled by the card that holds it.
 */
public class EndingCardContentView extends AppInfoView {
    // AppInfoView's children: icon, title, description, tip, score row (rating, divider, download
    // count, divider, app size).
    private static final int SCORE_ROW = 4;
    private final LinearLayout btnLayout;
    private final AdInstallView installView;

    public EndingCardContentView(Context context) {
        super(context);
        // Vertical with horizontal centring, so the button row added below stacks under whatever
        // AppInfoView added in its constructor.
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        btnLayout = new LinearLayout(context);
        btnLayout.setGravity(Gravity.CENTER);
        installView = new AdInstallView(context);
        installView.initStyle();
        // The install view stays at 200 by 41 dip until setInstallButtonSize replaces its layout
        // params.
        btnLayout.addView(installView, new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 200),
                DensityUtils.dip2px(context, 41)));
        addView(btnLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private TextView scoreRowText(int index) {
        // Child SCORE_ROW must be a LinearLayout whose child at the given index is a TextView;
        // e.g. index 2 is the download count and 4 the app size, while 1 and 3 are dividers. Any
        // other layout makes this cast throw.
        return (TextView) ((LinearLayout) getChildAt(SCORE_ROW)).getChildAt(index);
    }

    private static void setTop(View view, int top) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        // Views that have no layout params yet are left unchanged; setting the params back
        // requests a new layout.
        if (params != null) {
            params.topMargin = top;
            view.setLayoutParams(params);
        }
    }

    public void setTitleTextSize(int sp) {
        getTvTitle().setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setTitleTextColor(String color) {
        getTvTitle().setTextColor(ColorUtils.parseColor(color));
    }

    public void setTitleTop(int top) {
        setTop(getTvTitle(), top);
    }

    public void setDescTextSize(int sp) {
        getDescView().setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setDescTextColor(String color) {
        getDescView().setTextColor(ColorUtils.parseColor(color));
    }

    public void setDescTop(int top) {
        setTop(getDescView(), top);
    }

    public void setDownloadCountTextSize(int sp) {
        scoreRowText(2).setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setDownloadTextColor(String color) {
        scoreRowText(2).setTextColor(ColorUtils.parseColor(color));
    }

    public void setAppSizeTextColor(String color) {
        scoreRowText(4).setTextColor(ColorUtils.parseColor(color));
    }

    public void setDownloadIcon(Drawable drawable) {
        // setCompoundDrawables uses the drawable's current bounds, so the caller must set them
        // first or the icon shows at zero size.
        scoreRowText(2).setCompoundDrawables(null, null, drawable, null);
    }

    public void setSubTextSizes(int countSp, int sizeSp) {
        scoreRowText(2).setTextSize(TypedValue.COMPLEX_UNIT_SP, countSp);
        scoreRowText(4).setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    public void setScoreTop(int top) {
        setTop(getChildAt(SCORE_ROW), top);
    }

    public void setInstallTop(int top) {
        setTop(btnLayout, top);
    }

    public void setInstallButtonSize(int width, int height) {
        // The new params replace the old ones, so any margins set on the install view are dropped.
        installView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
    }

    public void bindAdData(AdModel adModel, String eventJumpUrl, boolean showTip) {
        setTitle(adModel.getTitle());
        AdExtraInfo extraInfo = adModel.getExtraInfo();
        // Without extra info only the title and button text change; the description, score, count
        // and size keep what they showed before.
        if (extraInfo != null) {
            setDesc(extraInfo.getDescription());
            setScore(extraInfo.getScore());
            setDownloadCount(extraInfo.getDownloadCount());
            setAppSize(extraInfo.getAppSize());
        }
        setBtnText(adModel);
    }

    public void showRewardView() {
        // Only the button row's visibility changes here; nothing in this class hides it.
        btnLayout.setVisibility(View.VISIBLE);
    }

    public void setBtnClick(AdWidgetClickListener listener) {
        installView.setOnAWClickListener(listener);
    }

    public void setBtnText(AdModel adModel) {
        installView.setText(adModel);
    }

    public AdInstallView getAdInstallView() {
        return installView;
    }

    public LinearLayout getEndingCardBtnLayout() {
        return btnLayout;
    }
}
