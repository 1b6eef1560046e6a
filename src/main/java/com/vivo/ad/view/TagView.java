/*
 * A TextView for an ad-source tag: an optional logo drawn to the left of the text.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * The ad-source tag on an end card: the source's logo (if cached) before its text.
 */
public class TagView extends TextView {

    public TagView(Context context) {
        super(context);
    }

    public void setTagBackground(GradientDrawable drawable) {
        setBackground(drawable);
    }

    public void setTextStyle(int sizeSp, int color) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        setTextColor(color);
    }

    /**
     * The logo is sized to a square as wide as the text. setCompoundDrawables uses the drawable's
     * own bounds, so without setBounds it would not show at the intended size. A null logo clears
     * any earlier icon. Null text parts count as empty, so "Ad" with a null tender shows "Ad";
     * logoOnly blanks the text.
     */
    public void bindTag(Bitmap logo, String text, String tender, boolean logoOnly) {
        BitmapDrawable icon = null;
        if (logo != null) {
            icon = new BitmapDrawable(getResources(), logo);
            icon.setBounds(0, 0, (int) getTextSize(), (int) getTextSize());
        }
        setCompoundDrawables(icon, null, null, null);
        setText(logoOnly ? "" : (text == null ? "" : text) + (tender == null ? "" : tender));
    }
}
