/*
 * Builds the dialog body in code as a vertical stack: a bold centered title, a gray content text,
 * and a row of two equal-width buttons, all on a white card with rounded corners. The layout sets
 * no text and no listeners. Callers fill the views through the getters and use
 * getDefaultLayoutParams to size the card when they add it.
 */
package com.vivo.sdkplugin.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The plug-in dialogs' content, built in code: a title, a content text and a row of buttons
 * (left and right, or only the right one).
 */
public class DialogLayout extends LinearLayout {

    /**
     * SINGLE_BUTTON still creates the left button and only hides it, so getLeftButton never
     * returns null.
     */
    public enum LayoutStyle {
        DOUBLE_BUTTON,
        SINGLE_BUTTON
    }

    private final TextView titleView;
    private final TextView contentView;
    private final TextView leftButton;
    private final TextView rightButton;

    public DialogLayout(Context context) {
        this(context, LayoutStyle.DOUBLE_BUTTON);
    }

    public DialogLayout(Context context, LayoutStyle style) {
        super(context);
        setOrientation(VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // The corner radius is in pixels, so the 12dp value is converted first.
        background.setCornerRadius(dp(12));
        setBackground(background);
        // There is no bottom padding, so the 48dp button row sits on the card's lower edge.
        setPadding(dp(20), dp(20), dp(20), 0);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentView.setTextColor(Color.DKGRAY);
        LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = dp(12);
        addView(contentView, contentParams);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        leftButton = newButton(context, Color.DKGRAY);
        rightButton = newButton(context, Color.rgb(0x41, 0x6f, 0xfc));
        // GONE views take no space, so with one visible child of weight 1 the right button fills
        // the whole row.
        if (style == LayoutStyle.SINGLE_BUTTON) {
            leftButton.setVisibility(View.GONE);
        }
        // A width of 0 with weight 1 each splits the row's width evenly, giving each visible
        // button half.
        buttons.addView(leftButton, new LayoutParams(0, dp(48), 1));
        buttons.addView(rightButton, new LayoutParams(0, dp(48), 1));
        LayoutParams buttonsParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonsParams.topMargin = dp(16);
        addView(buttons, buttonsParams);
    }

    private TextView newButton(Context context, int color) {
        TextView button = new TextView(context);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    /**
     * Scales dp by the display density and truncates. At density 2.75, dp(12) is 33 px and dp(20)
     * is 55 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Fixes the width at 300dp and lets the height wrap to the content; the layout does not apply
     * these params to itself.
     */
    public ViewGroup.LayoutParams getDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(dp(300), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public TextView getContentView() {
        return contentView;
    }

    /**
     * No click listener is set on either button here; callers attach listeners and set the labels
     * through these getters.
     */
    public TextView getLeftButton() {
        return leftButton;
    }

    public TextView getRightButton() {
        return rightButton;
    }
}
