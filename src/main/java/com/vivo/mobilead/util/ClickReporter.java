package com.vivo.mobilead.util;

import android.view.View;

import com.vivo.mobilead.model.AdClickArea;

/**
 * Records each ad click: where the clicked view sits on screen goes into the click, and the clicks
 * of the ad type being loaded are counted for the next ad request.
 */
public class ClickReporter {
    private static final String TAG = "ClickReporter";
    private static int adType;
    private static int clickCount;

    public static synchronized void report(View view, AdClickArea area) {
        if (view == null || area == null) {
            return;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        area.viewX = location[0];
        area.viewY = location[1];
        clickCount++;
        LogUtil.d(TAG, "click " + area.source + " at " + area.rawX + "," + area.rawY + " count " + clickCount);
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    // A new ad type starts its own count.
    public static synchronized void setAdType(int type) {
        if (type != adType) {
            adType = type;
            clickCount = 0;
        }
    }

    public static synchronized int getClickCount() {
        return clickCount;
    }
}
