package com.vivo.mobilead.util;

import android.graphics.Color;

/**
 * Colors from the ad's settings; a missing or malformed one is transparent.
 */
public class ColorUtils {

    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.TRANSPARENT;
        }
    }
}
