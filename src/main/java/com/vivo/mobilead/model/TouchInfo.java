package com.vivo.mobilead.model;

/**
 * One touch gesture on an ad view: whether it went down and up, whether the view was touched and
 * when. A gesture that went down and came up on the view (not cancelled) is a click.
 */
public class TouchInfo {
    private boolean started;
    private boolean ended;
    private boolean touch;
    private long touchTime;

    public void setStartCoordinate(float x, float y) {
        this.started = true;
        this.ended = false;
    }

    public void setEndCoordinate(float x, float y) {
        this.ended = true;
    }

    public void setTouch(boolean touch, long time) {
        this.touch = touch;
        this.touchTime = time;
    }

    public boolean isTouch() {
        return touch;
    }

    public long getTouchTime() {
        return touchTime;
    }

    public boolean isClick() {
        return started && ended;
    }
}
