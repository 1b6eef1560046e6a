/*
 * A TextView subclass whose measuring, drawing and margin and text-size accessors are all native
 * methods, with their starting values held in Java fields. The static block calls
 * T9Yec.classes2Init0 when the class loads, so it runs before any constructor or native member is
 * reached. The constructors chain from one argument up to the three-argument super call.
 */
package app.ads2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.util.T9Yec;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 文本自适应 TextView
 */
@SuppressLint("AppCompatCustomView")
public class AutoSizeTextView extends TextView {
    static {
        T9Yec.classes2Init0(257);
    }

    public AutoSizeTextView(Context context) {
        // Passes a null AttributeSet down the chain, so no XML attributes reach the TextView super
        // constructor.
        this(context, null);
        a(context, null);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        a(context, attrs);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        a(context, attrs);
    }

    /**
     * 初始化属性
     */
    private native void a(Context context, AttributeSet attrs);

    public native int a(Paint paint, String text);

    @Override
    public native void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    /**
     * 绘制
     */
    @Override
    public native void onDraw(Canvas canvas);

    public native float getmMargin();

    public native void setmMargin(float mMargin);

    public native float getmMinTextSize();

    public native void setmMinTextSize(float mMinTextSize);

    public native float getmMaxTextSize();

    public native void setmMaxTextSize(float mMaxTextSize);

    /**
     * Java defaults are a margin of 4, a minimum text size of 6.0 and a maximum of 10.0. As field
     * initializers they are assigned right after super(...) returns in the three-argument
     * constructor, before the call on the following line runs.
     */
    private float mMargin = 4;
    private float mMinTextSize = 6.0F;
    private float mMaxTextSize = 10.0F;
    private int mStyle;
}
