/*
 * Frame layout that records each touch gesture into a TouchInfo and answers the
 * ClickStatusCallback queries from it. onTouchEvent stores the start point on down, the end point
 * plus a touched flag and timestamp on up, and only the flag and timestamp on cancel. The three
 * query methods read back whatever the latest gesture left. Every event is still passed on to
 * FrameLayout.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

import crypto.ByteStringDecoder;
import crypto.StringDecoder;

public class TouchTrackingFrameLayout extends FrameLayout implements S8View, ClickStatusCallback {
    private String hintText;
    private String footerText;
    private String actionText;
    /**
     * Created once and reused, so each gesture overwrites the previous one's values; it is final,
     * so it is never null after construction.
     */
    private final TouchInfo touchInfo;

    /**
     * Both shorter constructors chain into the three-argument one, so the TouchInfo is always
     * created.
     */
    public TouchTrackingFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public TouchTrackingFrameLayout(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TouchTrackingFrameLayout(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.hintText = StringDecoder.decrypt(new byte[]{}, 125);
        this.footerText = ByteStringDecoder.decode(new byte[]{-126}, 177);
        this.actionText = StringDecoder.decrypt(new byte[]{}, 78);
        this.touchInfo = new TouchInfo();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Raw action codes are used: 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL.
        // Moves (2), and pointer actions whose value carries a pointer index, match no branch and
        // change nothing.
        int action = motionEvent.getAction();
        if (action != 0) {
            if (action != 1) {
                if (action == 3) {
                    // A cancelled gesture still counts as touched and gets a timestamp, but no end
                    // point is recorded, so the end coordinate keeps its earlier value.
                    this.touchInfo.setTouch(true, System.currentTimeMillis());
                }
            } else {
                // For example, down at (10, 20) and then up at (14, 25) leaves start (10, 20), end
                // (14, 25) and the up time in epoch milliseconds.
                this.touchInfo.setEndCoordinate(motionEvent.getX(), motionEvent.getY());
                this.touchInfo.setTouch(true, System.currentTimeMillis());
            }
        } else {
            this.touchInfo.setStartCoordinate(motionEvent.getX(), motionEvent.getY());
        }
        // The return value and any click dispatch follow FrameLayout's normal handling.
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public long getTouchTime() {
        return this.touchInfo.getTouchTime();
    }

    @Override
    public boolean isTouchable() {
        return this.touchInfo.isTouch();
    }

    @Override
    public boolean isClicked() {
        return this.touchInfo.isClick();
    }
}
