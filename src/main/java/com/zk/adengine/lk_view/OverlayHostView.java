package com.zk.adengine.lk_view;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;

import expression.AlphaValue;

/**
 * The layer a sprite is drawn over: its content bitmap, its size and the rectangle that content
 * fills.
 */
public class OverlayHostView extends View {
    public AlphaValue width;
    public AlphaValue height;
    public final RectF bounds = new RectF();
    private final Bitmap content;

    public OverlayHostView(AdContextInfo config, Bitmap content) {
        super(config.context);
        this.content = content;
        width = new AlphaValue(config, "width", null, content.getWidth(), null, true);
        height = new AlphaValue(config, "height", null, content.getHeight(), null, true);
        bounds.set(0, 0, content.getWidth(), content.getHeight());
    }

    public Bitmap getContentBitmap() {
        return content;
    }
}
