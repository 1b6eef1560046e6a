package com.vivo.mobilead.model;

/**
 * One touch gesture on an ad view: where it went down and up, whether the view was touched and
 * when. A gesture that went down and came up on the view (not cancelled) is a click.
 */
public class TouchInfo {
    private float startX;
    private float startY;
    private float endX;
    private float endY;
    private boolean started;
    private boolean ended;
    private boolean touch;
    private long touchTime;

    public void setStartCoordinate(float x, float y) {
        this.startX = x;
        this.startY = y;
        this.started = true;
        this.ended = false;
    }

    public void setEndCoordinate(float x, float y) {
        this.endX = x;
        this.endY = y;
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
