package com.vivo.unionsdk;

import android.content.Context;
import android.os.SystemClock;

import com.vivo.unionsdk.utils.LOG;

/**
 * The play-session state the front door keeps for a game: started once, active while the game
 * has no live activity, and the play time counted between resume and pause.
 */
public class FeatureManager {
    private static final String TAG = "FeatureManager";
    private final Context context;
    private final int appType;
    private boolean started;
    private boolean active;
    private long resumedAt = -1;
    private long playedMillis;

    public FeatureManager(Context context, int appType) {
        this.context = context;
        this.appType = appType;
    }

    public void start() {
        this.started = true;
        LOG.d(TAG, "start, app type " + this.appType);
    }

    public boolean isActive() {
        return this.active;
    }

    public void activate() {
        this.active = true;
    }

    public void deactivate() {
        this.active = false;
    }

    public void resume() {
        if (this.started && this.resumedAt < 0) {
            this.resumedAt = SystemClock.elapsedRealtime();
        }
    }

    public void pause() {
        if (this.resumedAt >= 0) {
            this.playedMillis += SystemClock.elapsedRealtime() - this.resumedAt;
            this.resumedAt = -1;
            LOG.d(TAG, "played " + this.playedMillis + " ms in " + this.context.getPackageName());
        }
    }
}
