package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * A touch-recording image widget with rounded corners: one radius for all corners, or eight
 * values (x and y for top-left, top-right, bottom-right, bottom-left).
 */
public abstract class RoundTouchRecordView extends TouchRecordView {
    private final float[] radii;
    private final Path clip = new Path();
    private final RectF rect = new RectF();

    public RoundTouchRecordView(Context context, int radius) {
        this(context, new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
    }

    public RoundTouchRecordView(Context context, float[] radii) {
        super(context, 0);
        this.radii = radii;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radii != null && radii.length == 8) {
            rect.set(0, 0, getWidth(), getHeight());
            clip.reset();
            clip.addRoundRect(rect, radii, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        super.onDraw(canvas);
    }
}
