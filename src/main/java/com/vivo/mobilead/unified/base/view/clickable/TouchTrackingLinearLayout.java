/*
 * Linear layout that records touch gestures into a TouchInfo and answers ClickStatusCallback
 * queries from it. Down stores the start point, up stores the end point plus a touched flag and
 * time, and cancel stores only the flag and time. The getters then report the latest gesture.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S3View;

import crypto.ByteStringDecoder;

public class TouchTrackingLinearLayout extends LinearLayout implements S3View, ClickStatusCallback {
    private String captionText;
    private String subtitleText;
    private String footnoteText;
    /**
     * One instance reused across gestures, so each gesture overwrites the last one's values.
     */
    private final TouchInfo touchInfo;

    public TouchTrackingLinearLayout(Context context) {
        super(context);
        this.captionText = ByteStringDecoder.decode(new byte[]{-1}, 204);
        this.subtitleText = ByteStringDecoder.decode(new byte[]{11}, 63);
        this.footnoteText = ByteStringDecoder.decode(new byte[]{-128}, 181);
        this.touchInfo = new TouchInfo();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The codes 0, 1 and 3 are ACTION_DOWN, ACTION_UP and ACTION_CANCEL; moves and indexed
        // pointer actions fall through untouched.
        int action = motionEvent.getAction();
        if (action != 0) {
            if (action != 1) {
                if (action == 3) {
                    // On cancel no end point is set, so an older end coordinate remains.
                    this.touchInfo.setTouch(true, System.currentTimeMillis());
                }
            } else {
                // For example, a tap from (5, 5) to (6, 7) records both points and then the
                // current time in milliseconds.
                this.touchInfo.setEndCoordinate(motionEvent.getX(), motionEvent.getY());
                this.touchInfo.setTouch(true, System.currentTimeMillis());
            }
        } else {
            this.touchInfo.setStartCoordinate(motionEvent.getX(), motionEvent.getY());
        }
        // Every event still reaches LinearLayout, whose result is returned.
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public long getTouchTime() {
        return this.touchInfo.getTouchTime();
    }

    @Override
    public boolean isClicked() {
        // Decided inside TouchInfo from what this view recorded.
        return this.touchInfo.isClick();
    }

    @Override
    public boolean isTouchable() {
        return this.touchInfo.isTouch();
    }
}
