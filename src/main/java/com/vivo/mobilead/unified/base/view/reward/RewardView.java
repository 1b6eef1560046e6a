package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * The reward pill of a reward end card: shows the reward text while running and closes the card
 * on tap once paused at the end.
 */
public class RewardView extends TextView {
    private boolean running;

    public RewardView(Context context) {
        super(context);
    }

    public void resume() {
        running = true;
    }

    public void pause() {
        running = false;
    }

    public void setRewardText(String text) {
        setText(text);
    }

    public void setCloseListener(final View.OnClickListener listener) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!running && listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
}
