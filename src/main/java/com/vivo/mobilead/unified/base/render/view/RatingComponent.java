package com.vivo.mobilead.unified.base.render.view;

import android.view.View;
import android.widget.RatingBar;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/**
 * The template's star rating.
 */
public class RatingComponent extends ViewBase {
    private final RatingBar ratingBar;

    public RatingComponent(VafContext context) {
        super(context);
        ratingBar = new RatingBar(context.getContext(), null, android.R.attr.ratingBarStyleSmall);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(0.1f);
    }

    public void setRating(float rating) {
        ratingBar.setRating(rating);
    }

    @Override
    public View getNativeView() {
        return ratingBar;
    }
}
