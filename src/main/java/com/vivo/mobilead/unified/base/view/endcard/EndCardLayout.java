/*
 * Builds in code the views of a full-screen H5 end card: a white backdrop, a SmartH5View filling
 * the parent, a pill-shaped close label at the top right and an ad tag at the top left. attachTo
 * adds them to a RelativeLayout in that stacking order, skipping views already present, and starts
 * the H5 load only when the H5 view is first added; detach removes all four. The load, callback
 * and show/hide calls forward to the H5 view, which the constructor creates and nothing resets.
 */
package com.vivo.mobilead.unified.base.view.endcard;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.TagView;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.util.DensityUtils;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class EndCardLayout {

    private View backgroundView;
    private SmartH5View smartH5View;
    private TextView closeText;
    private TagView tagView;


    private String closeLabel = StringDecoder.decryptString(new byte[]{}, 167);

    public EndCardLayout(Context context) {
        buildViews(context);
    }

    private void buildViews(Context context){
        RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        backgroundView = new View(context);
        backgroundView.setBackgroundColor(Color.WHITE);
        backgroundView.setLayoutParams(backgroundParams);
        RelativeLayout.LayoutParams smartH5Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        smartH5View=new SmartH5View(context);
        smartH5View.setLayoutParams(smartH5Params);
        closeText = new TextView(context);
        GradientDrawable translateDrawable = new GradientDrawable();
        translateDrawable.setShape(GradientDrawable.RECTANGLE);
        translateDrawable.setColor(Color.parseColor(StringDecoderB.decryptString(new byte[]{}, 199)));
        translateDrawable.setStroke(1, Color.parseColor(StringDecoderB.decryptString(new byte[]{}, 170)));
        // The 12.67 dp corner radius is about half of the 25.33 dp height, so the 54.67 x 25.33 dp
        // label has fully rounded ends.
        translateDrawable.setCornerRadius(DensityUtils.dp2px(context,12.67f));
        closeText.setText(closeLabel);
        closeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        closeText.setGravity(Gravity.CENTER);
        closeText.setTextColor(Color.parseColor(StringDecoder.decryptString(new byte[]{}, 247)));
        closeText.setBackground(translateDrawable);
        int width=DensityUtils.dp2px(context,54.67f);
        int height=DensityUtils.dp2px(context,25.33f);
        RelativeLayout.LayoutParams layoutParams =new RelativeLayout.LayoutParams(width,height);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Orientation is read only once here, so the right margin (20 dp in portrait, 24.66 dp in
        // landscape) does not follow later rotations.
        if(DensityUtils.getOrientation(context)==Configuration.ORIENTATION_PORTRAIT){
            layoutParams.rightMargin=DensityUtils.dp2px(context,20);
        }else{
            layoutParams.rightMargin=DensityUtils.dp2px(context,24.66f);
        }
        layoutParams.topMargin=DensityUtils.dip2px(context,19.33f);
        closeText.setLayoutParams(layoutParams);

        tagView = new TagView(context);
        GradientDrawable tagDrawable = new GradientDrawable();
        tagDrawable.setShape(GradientDrawable.RECTANGLE);
        tagDrawable.setColor(Color.parseColor(StringDecoderB.decryptString(new byte[]{}, 191)));
        tagDrawable.setStroke(1, Color.parseColor(StringDecoder.decryptString(new byte[]{}, 41)));
        tagDrawable.setCornerRadius(DensityUtils.dp2px(context,3));
        tagView.setTagBackground(tagDrawable);
        tagView.setTextStyle(10,Color.WHITE);
        RelativeLayout.LayoutParams tagParams =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tagParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tagParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tagParams.leftMargin=DensityUtils.dip2px(context,20);
        tagParams.topMargin=DensityUtils.dip2px(context,25);
        tagView.setLayoutParams(tagParams);
    }

    public boolean isAttached(RelativeLayout parent) {
        if (parent == null) {
            return false;
        }
        // Reports attachment from the H5 view alone, whatever the state of the other three views.
        return (smartH5View != null && parent.indexOfChild(smartH5View) >= 0);
    }

    public void show() {
        if (smartH5View != null) {
            smartH5View.show();
        }
    }

    public void hide() {
        if (smartH5View != null) {
            smartH5View.hide();
        }
    }


    /**
     * The smart-H5 flag is set before loadAd, and no null check is needed because the constructor
     * always builds smartH5View.
     */
    public void load( AdModel adModel, String sourceTag, BackUrlInfo urlInfo, int index, int fromType) {
        this.smartH5View.setSmartH5(true);
        smartH5View.loadAd(adModel,sourceTag,urlInfo,index,fromType);
    }

    public void setSource( int fromType) {
        if (smartH5View != null) {
            smartH5View.setFrom(fromType);
        }
    }

    public void attachTo(RelativeLayout parent, boolean showClose) {
        if (parent == null) {
            return;
        }
        // 背景
        if (parent.indexOfChild(backgroundView) < 0) {
            parent.addView(backgroundView);
        }
        // The preload flag is set to 0 and loading starts only when the H5 view is newly added, so
        // repeated attachTo calls do not reload it; after detach, the next attach loads again.
        if (parent.indexOfChild(smartH5View) < 0) {
            parent.addView(smartH5View);
            smartH5View.setPreloadFlag(0);
            smartH5View.startLoad();
        }

        // Adding the tag after the H5 view keeps it, and the close label added next, drawn above
        // the page.
        if (parent.indexOfChild(tagView) < 0) {
            parent.addView(tagView);
        }

        // Passing false removes a close label left by an earlier call.
        if (showClose) {
            if (parent.indexOfChild(closeText) < 0) {
                parent.addView(closeText);
            }
        } else {
            if (parent.indexOfChild(closeText) >= 0) {
                parent.removeView(closeText);
            }
        }

    }

    /**
     * Removes the views but does not destroy the H5 view; destroy must be called for that.
     */
    public void detach(RelativeLayout parent) {
        if (parent == null) {
            return;
        }
        parent.removeView(backgroundView);
        parent.removeView(smartH5View);
        parent.removeView(tagView);
        parent.removeView(closeText);

    }

    public void setWebCallback(WebCallback webCallback) {
        smartH5View.setWebCallback(webCallback);
    }



    /**
     * The tag image is read synchronously from FileCache by its URL.
     */
    public void setTag(String tagUrl, String tagPos, String tagTender) {
        if (tagView != null) {
            tagView.bindTag(FileCache.getInstance().getBitmap(tagUrl), tagPos, tagTender, false);
        }
    }

    public void setCloseListener(View.OnClickListener listener) {
        if (closeText != null) {
            closeText.setOnClickListener(listener);
        }
    }

    public void destroy() {
        if (smartH5View != null) {
            smartH5View.destroy();
        }
    }
}
