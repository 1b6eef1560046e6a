/*
 * Extends TextView and keeps a second, plain TextView built from the same context, attributes and
 * style. The outline colour defaults to black and the stroke width to 10. Setup, measuring, layout
 * and drawing are all implemented natively.
 */
package com.solleria;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.util.T9Yec;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

public class OutlineTextView extends TextView {

    private int mOutlineTextColor = Color.BLACK;
    private int mOutLineStrokeWidth = 10;

    private TextView outlineTextView;

    static {
        T9Yec.classes2Init0(584);
    }

    public OutlineTextView(Context context) {
        super(context);
        // The inner view is created before init runs. Each constructor passes its own arguments
        // through to it.
        this.outlineTextView = new TextView(context);
        init(null);
    }

    public OutlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.outlineTextView = new TextView(context, attrs);
        init(attrs);
    }

    public OutlineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.outlineTextView = new TextView(context, attrs, defStyleAttr);
        init(attrs);
    }

    public native void init(AttributeSet attrs);

    @Override
    public native void setLayoutParams(ViewGroup.LayoutParams params);

    @Override
    public native void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    @Override
    public native void onLayout(boolean changed, int left, int top, int right, int bottom);

    @Override
    public native void onDraw(Canvas canvas);
}
