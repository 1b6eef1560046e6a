/*
 * Wraps a RatingView as a template view; setRating passes the value straight to the view.
 */
package com.vivo.mobilead.unified.base.render.view;

import android.view.View;

import com.vivo.ad.endcard.RatingView;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/**
 * The template's star rating.
 */
public class RatingComponent extends ViewBase {
    private final RatingView ratingBar;

    public RatingComponent(VafContext context) {
        super(context);
        ratingBar = new RatingView(context.getContext());
    }

    public void setRating(float rating) {
        ratingBar.setRating(rating);
    }

    @Override
    public View getNativeView() {
        return ratingBar;
    }
}
