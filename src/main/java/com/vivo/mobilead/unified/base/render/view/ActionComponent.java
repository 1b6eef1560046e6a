/*
 * Turns a template button into an action-click source and measures how long it has been shown. The
 * touch listener keeps the raw down point and, on release, hands it together with the up point to
 * the RenderCallback. bind starts the clock and opens the first showing stretch; resume and pause
 * open and close stretches, folding each closed one into the total and the longest. The getValue
 * methods read those totals and count a running stretch without closing it.
 */
package com.vivo.mobilead.unified.base.render.view;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.render.RenderCallback;

/**
 * The template's action bar (the ad's button): a tap is an action click for the ad view; it also
 * keeps how long it was shown (x: time shown so far, y: time since bound, z: longest stretch).
 */
public class ActionComponent extends ViewBase {
    private final Button button;
    private final String reportId;
    private RenderCallback listener;
    private long boundAt;
    private long resumedAt;
    private long shown;
    private long longest;
    private int downX;
    private int downY;

    public ActionComponent(VafContext context, String reportId) {
        super(context);
        this.reportId = reportId;
        button = new Button(context.getContext());
        // Returns true for every event, so the button consumes the whole gesture. An up with no
        // listener set is dropped, and each click reports isConverted false and a null download
        // URL.
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = (int) event.getRawX();
                    downY = (int) event.getRawY();
                } else if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
                    listener.onActionClick(ActionComponent.this, false, null, downX, downY,
                            (int) event.getRawX(), (int) event.getRawY());
                }
                return true;
            }
        });
    }

    public String getReportId() {
        return reportId;
    }

    public void setListener(RenderCallback listener) {
        this.listener = listener;
    }

    public void bind(AdModel adModel, ViewBase banner) {
        button.setText(adModel == null ? "" : adModel.getTitle());
        boundAt = SystemClock.uptimeMillis();
        resume();
    }

    /**
     * resumedAt 0 means no stretch is open, so a second resume keeps the first start time instead
     * of restarting the stretch.
     */
    public void resume() {
        if (resumedAt == 0) {
            resumedAt = SystemClock.uptimeMillis();
        }
    }

    /**
     * Closes the open stretch: resumed at 5000 ms and paused at 8000 ms adds 3000 to shown and
     * raises longest to 3000 if it was lower; a pause with nothing open changes nothing.
     */
    public void pause() {
        if (resumedAt != 0) {
            long stretch = SystemClock.uptimeMillis() - resumedAt;
            shown += stretch;
            longest = Math.max(longest, stretch);
            resumedAt = 0;
        }
    }

    public void stop() {
        pause();
    }

    /**
     * Adds the running stretch without closing it, so reading the values never changes the totals.
     */
    public double getValueX() {
        return resumedAt == 0 ? shown : shown + (SystemClock.uptimeMillis() - resumedAt);
    }

    public double getValueY() {
        return boundAt == 0 ? 0 : SystemClock.uptimeMillis() - boundAt;
    }

    public double getValueZ() {
        return resumedAt == 0 ? longest : Math.max(longest, SystemClock.uptimeMillis() - resumedAt);
    }

    @Override
    public View getNativeView() {
        return button;
    }
}
