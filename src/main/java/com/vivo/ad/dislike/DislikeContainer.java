package com.vivo.ad.dislike;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The dislike dialog's panel: a linear layout no taller than its maximum height, so a long reason
 * list scrolls inside it.
 */
public class DislikeContainer extends LinearLayout {
    private final int maxHeight;

    public DislikeContainer(Context context, int maxHeight) {
        super(context);
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(heightMeasureSpec);
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED || size > maxHeight) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
