/*
 * Builds solid ShapeDrawables with rounded corners in a given color and alpha, with one helper for
 * equal corners.
 */
package ads.core;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

public class DrawableFactory {

    public static ShapeDrawable createUniformRoundRect(float radius, int color, int alpha) {
        return createRoundRect(radius, radius, radius, radius, color, alpha);
    }

    public static ShapeDrawable createRoundRect(float topLeftRadius, float topRightRadius,
                                                float bottomRightRadius, float bottomLeftRadius,
                                                int color, int alpha) {
        // RoundRectShape takes an x and a y radius per corner, clockwise from top-left, so each
        // radius is repeated.
        float[] outerRadii = new float[]{
                topLeftRadius, topLeftRadius,
                topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius,
                bottomLeftRadius, bottomLeftRadius
        };

        // Null inset and inner radii make the shape a filled rectangle without a hole.
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(outerRadii, null, null));
        drawable.getPaint()
                .setColor(color);

        // setAlpha replaces the alpha byte of the color just set, so it must come after setColor.
        drawable.getPaint()
                .setAlpha(alpha);

        return drawable;
    }
}
