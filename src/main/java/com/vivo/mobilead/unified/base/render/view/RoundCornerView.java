/*
 * Shows an image with a text layer over it inside one frame, clipped to rounded corners, as a
 * component of the virtual view framework. The constructor stacks a full-size image child and then
 * a full-size text child, and most setters just forward to one of them. The four radius setters
 * only store values. On each pass, draw reads them and, when any is non-zero, clips the canvas to
 * a rounded rectangle of the measured size before drawing the children. The IView methods map the
 * framework's measure and layout calls onto the standard View ones.
 */
package com.vivo.mobilead.unified.base.render.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.advv.vaf.virtualview.view.image.NativeImageImp;
import com.vivo.mobilead.util.VOpenLog;

import java.io.File;

import app.crypto.StringDecoder;

/**
 * <p> 在原布局基础上添加角度大小
 */
public class RoundCornerView extends FrameLayout implements IView {

    /**
     * Corner radii in pixels, as passed to Path.addRoundRect. A 0 leaves that corner square, and
     * all four at 0 skip clipping.
     */
    private int borderTopLeftRadius = 0;
    private int borderTopRightRadius = 0;
    private int borderBottomLeftRadius = 0;
    private int borderBottomRightRadius = 0;
    /**
     * Kept between passes so draw makes no new path or rectangle per frame, and reset before each
     * use.
     */
    private Path roundPath = new Path();
    private RectF roundRect = new RectF();
    private NativeImageImp imageView;
    private TextView textView;

    public RoundCornerView(Context context) {
        super(context);
        imageView = new NativeImageImp(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        addView(imageView, lp);
        // FIT_XY stretches the bitmap to fill the view whatever its aspect ratio, and setScaleType
        // can replace it later.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        textView = new TextView(context);
        // The text is added after the image, so it draws over it, and its transparent background
        // lets the image show through until setTvBg sets a color.
        textView.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp1.gravity = Gravity.CENTER;
        addView(textView, lp1);
        // A ViewGroup normally skips draw() and calls only dispatchDraw. Clearing that flag makes
        // the overridden draw run, so the corner clip applies to the children.
        setWillNotDraw(false);
    }

    public void setPicBg(Bitmap bitmap){
        imageView.setImageBitmap(bitmap);
    }

    public void setTvBg(int color){
        textView.setBackgroundColor(color);
    }

    public void decodeSource(byte[] bytes, File file) {
        imageView.decode2Src(bytes, file);
    }


    @Override
    public void comLayout(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }

    @Override
    public int getComMeasuredHeight() {
        // draw clips to the measured size, so the rounded shape follows whatever measureComponent
        // last produced.
        return getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        onLayout(changed, l, t, r, b);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The radius setters do not invalidate the view, so a new value shows only on the next redraw.
     */
    public void setBorderBottomLeftRadius(int borderBottomLeftRadius) {
        this.borderBottomLeftRadius = borderBottomLeftRadius;
    }

    public void setBorderBottomRightRadius(int borderBottomRightRadius) {
        this.borderBottomRightRadius = borderBottomRightRadius;
    }

    public void setBorderTopLeftRadius(int borderTopLeftRadius) {
        this.borderTopLeftRadius = borderTopLeftRadius;
    }

    public void setBorderTopRightRadius(int borderTopRightRadius) {
        this.borderTopRightRadius = borderTopRightRadius;
    }

    public void setEllipsize(TextUtils.TruncateAt where) {
        textView.setEllipsize(where);
    }

    public void setGravity(int gravity) {
        textView.setGravity(gravity);
    }

    public void setLines(int lines) {
        textView.setLines(lines);
    }

    public void setMaxEms(int maxemsl) {
        textView.setMaxEms(maxemsl);
    }

    public void setMaxHeight(int maxpixels) {
        textView.setMaxHeight(maxpixels);
    }

    public void setMaxLines(int maxlines) {
        textView.setMaxLines(maxlines);
    }

    public void setMaxWidth(int maxpixels) {
        textView.setMaxWidth(maxpixels);
    }

    public void setPaintFlags(int paintflags) {
        textView.setPaintFlags(paintflags);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTextSize(int unit, float size) {
        textView.setTextSize(unit, size);
    }

    public void setTypeface(Typeface tf, int style) {
        textView.setTypeface(tf, style);
    }

    public void setLineSpacing(float add, float mult) {
        textView.setLineSpacing(add, mult);
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            if (borderTopLeftRadius != 0 || borderTopRightRadius != 0 ||
                    borderBottomLeftRadius != 0 || borderBottomRightRadius != 0) {
                roundRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
                roundPath.reset();
                // Eight values give an x and y radius per corner, in the order top-left,
                // top-right, bottom-right, bottom-left. Equal x and y give circular arcs, so a
                // top-left radius of 16 with the rest at 0 rounds only that corner with a 16px
                // arc.
                float[] rects = new float[8];
                rects[0] = borderTopLeftRadius;
                rects[1] = borderTopLeftRadius;

                rects[2] = borderTopRightRadius;
                rects[3] = borderTopRightRadius;

                rects[4] = borderBottomRightRadius;
                rects[5] = borderBottomRightRadius;

                rects[6] = borderBottomLeftRadius;
                rects[7] = borderBottomLeftRadius;
                roundPath.addRoundRect(roundRect, rects, Path.Direction.CCW);
                // The clip is set before super.draw, so the children are drawn only inside the
                // rounded shape.
                canvas.save();
                canvas.clipPath(roundPath);
            } else {
                super.draw(canvas);
                return;
            }
            super.draw(canvas);
        } catch (Exception e) {
            // A failing draw is logged, not thrown, and appending "" turns a null message into the
            // text "null".
            String msg = e.getMessage() + "";
            VOpenLog.w(StringDecoder.decryptString(new byte[]{}, 66), msg);
        }
    }
}
