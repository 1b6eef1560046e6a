package com.vivo.sdkplugin;

import android.os.CountDownTimer;

/**
 * The play-time countdown of the status monitor: ticks at the interval until the time is up.
 */
public abstract class PluginCountdownTimer extends CountDownTimer {

    public PluginCountdownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
