/*
 * Builds rounded-rectangle GradientDrawables for end-card controls, either filled only or filled
 * with an outline. The outline variant starts from createRoundRect and then adds the stroke, so
 * both share the same radius handling and colour parsing. Radii and stroke widths arrive in dp and
 * are converted to px here.
 */
package com.vivo.ad.endcard;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;

/**
 * Rounded backgrounds for end-card buttons.
 */
public class ShapeUtils {

    /**
     * radiusDp is converted with dp2px, so the same value gives the same visual roundness across
     * screen densities.
     */
    public static GradientDrawable createRoundRect(Context context, int radiusDp, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtils.dp2px(context, radiusDp));
        drawable.setColor(ColorUtils.parseColor(color));
        return drawable;
    }

    /**
     * strokeDp is a float so sub-dp widths, such as the 0.33 dp used by the reward pill, can be
     * passed in.
     */
    public static GradientDrawable createStrokeRoundRect(Context context, int radiusDp, String color, String strokeColor,
                                                         float strokeDp) {
        GradientDrawable drawable = createRoundRect(context, radiusDp, color);
        drawable.setStroke(DensityUtils.dp2px(context, strokeDp), ColorUtils.parseColor(strokeColor));
        return drawable;
    }
}
