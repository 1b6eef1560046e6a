/*
 * Converts dp to pixels and reports the screen size, all from the display metrics of the given
 * context's resources.
 */
package ads.core;

import android.content.Context;

/**
 * Screen sizes and dp to pixel conversion.
 */
public class DensityUtil {

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: at density 2.75, 10 dp is 27.5 and becomes 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
