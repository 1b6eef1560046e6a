package com.vivo.mobilead.unified.base.render.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/**
 * The template's sound switch: shows the sound-on or sound-off icon (the template names both
 * images; the ad view loads them).
 */
public class SoundComponent extends ViewBase {
    private final ImageView imageView;
    private String openSrc;
    private String closeSrc;
    private Bitmap[] icons;

    public SoundComponent(VafContext context, String openSrc, String closeSrc) {
        super(context);
        this.openSrc = openSrc;
        this.closeSrc = closeSrc;
        this.imageView = new ImageView(context.getContext());
    }

    public String getOpenSrc() {
        return openSrc;
    }

    public String getCloseSrc() {
        return closeSrc;
    }

    // icons[0] sound on, icons[1] sound off.
    public void setIcons(Bitmap[] icons) {
        this.icons = icons;
    }

    public void showMuted() {
        if (icons != null && icons.length > 1) {
            imageView.setImageBitmap(icons[1]);
        }
    }

    public void showUnmuted() {
        if (icons != null && icons.length > 0) {
            imageView.setImageBitmap(icons[0]);
        }
    }

    @Override
    public View getNativeView() {
        return imageView;
    }
}
