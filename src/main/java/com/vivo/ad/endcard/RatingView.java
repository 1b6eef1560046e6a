package com.vivo.ad.endcard;

import android.content.Context;
import android.widget.RatingBar;

/**
 * The app's score as five small stars.
 */
public class RatingView extends RatingBar {

    public RatingView(Context context) {
        super(context, null, android.R.attr.ratingBarStyleSmall);
        setNumStars(5);
        setIsIndicator(true);
        setStepSize(0.1f);
    }
}
