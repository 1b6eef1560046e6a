/*
 * Extends RelativeLayout with three icon-and-badge pairs, a label, a list of animator sets and a
 * cell size. Every constructor chains into the three-argument one, which calls the native OO0o0o0
 * right after super. Every other method is native.
 */
package com.solvotix;

import android.animation.AnimatorSet;
import android.content.Context;
import android.support.util.T9Yec;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.roundimage.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class AnimatedBadgeLayout extends RelativeLayout {

    private ImageView leftIcon;
    private RoundedImageView leftBadge;
    private ImageView centerIcon;
    private RoundedImageView centerBadge;
    private ImageView rightIcon;
    private RoundedImageView rightBadge;
    private TextView label;
    private boolean running;

    /**
     * Starts empty, and no Java code here adds to it.
     */
    private List<AnimatorSet> animators = new ArrayList<>();
    private int cellWidth;
    private int cellHeight;

    static {
        T9Yec.classes2Init0(10);
    }

    public AnimatedBadgeLayout(Context context) {
        // Passes null attributes, then style 0, so every construction path ends in OO0o0o0.
        this(context, null);
    }

    public AnimatedBadgeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatedBadgeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        OO0o0o0();
    }

    private native void OO0o0o0();

    public native TextView o0oooo();

    public native void O0oo0o0(int value);

    public native void ooooO0oo(int value);

    private native void ooo0OOo0(RoundedImageView badge, int value, int duration);

    @Override
    public native void onDetachedFromWindow();

    @Override
    public native void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    private native void Ooo0oo(int width, int height);

    private native AnimatorSet oO0o0O(View target, long duration, int value);

    /**
     * Takes both an old and a new value, as OOO0Oo0 does for an ImageView, whereas oO0o0O takes a
     * single value.
     */
    private native AnimatorSet o0ooOo0(final RoundedImageView targetBadge,
                                       long duration,
                                       int oldValue,
                                       int newValue);

    private native void OOO0Oo0(final ImageView targetIcon, long duration, int oldValue, int newValue);
}
