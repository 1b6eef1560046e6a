package com.vivo.mobilead.unified.base.view;

import android.content.Context;

/**
 * The reward panel whose close button comes only a delay after the ad started showing.
 */
public class DelayedDialog extends InteractionDialog {
    private final int delaySeconds;
    private long startTime;

    public DelayedDialog(Context context, int delaySeconds) {
        super(context);
        this.delaySeconds = delaySeconds;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public void show() {
        long shownFor = System.currentTimeMillis() - startTime;
        closeButton.setEnabled(startTime > 0 && shownFor >= delaySeconds * 1000L);
        super.show();
    }
}
