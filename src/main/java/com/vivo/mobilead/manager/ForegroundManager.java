/*
 * Holds one foreground flag, which only setForeground changes; onResume and onPause only log.
 */
package com.vivo.mobilead.manager;

import com.vivo.mobilead.util.LogUtil;

/**
 * Whether the app is in the foreground, as the activity tracker sees it.
 */
public class ForegroundManager {
    private static final String TAG = ForegroundManager.class.getSimpleName();
    private static final ForegroundManager INSTANCE = new ForegroundManager();
    /**
     * Volatile, so a value set on one thread is seen by readers on other threads.
     */
    private volatile boolean foreground;

    public static ForegroundManager getInstance() {
        return INSTANCE;
    }

    public void onResume() {
        LogUtil.debug(TAG, "resumed");
    }

    public void onPause() {
        LogUtil.debug(TAG, "paused");
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isForeground() {
        return foreground;
    }
}
