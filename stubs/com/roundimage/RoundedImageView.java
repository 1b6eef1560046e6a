// Stand-in for the rounded-image library's view (outside this project), used by
// com.solvotix.AnimatedBadgeLayout. No member of it is called from Java here, so it is a plain
// ImageView.
package com.roundimage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundedImageView extends ImageView {
    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
