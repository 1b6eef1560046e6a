/*
 * Relative layout that keeps a TouchInfo updated from its touch events and serves
 * ClickStatusCallback from it. onTouchEvent stores the start point on ACTION_DOWN, and the end
 * point with a touched flag and timestamp on ACTION_UP. On ACTION_CANCEL it stores only the flag
 * and timestamp. Events are always passed to RelativeLayout afterwards.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S8View;

import crypto.ByteStringDecoder;
import crypto.StringDecoder;

public class TouchTrackingRelativeLayout extends RelativeLayout implements S8View, ClickStatusCallback {
    private String hintText;
    private String footerText;
    private String actionText;
    /**
     * Single instance for the view's lifetime; each gesture overwrites it.
     */
    private final TouchInfo touchInfo;

    /**
     * Constructors chain to the three-argument form, which does all field setup.
     */
    public TouchTrackingRelativeLayout(Context context) {
        this(context, null);
    }

    public TouchTrackingRelativeLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TouchTrackingRelativeLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.hintText = ByteStringDecoder.decode(new byte[]{-25}, 214);
        this.footerText = StringDecoder.decrypt(new byte[]{}, 177);
        this.actionText = StringDecoder.decrypt(new byte[]{}, 44);
        this.touchInfo = new TouchInfo();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Compared against raw codes 0 (down), 1 (up) and 3 (cancel); any other action, including
        // moves, leaves TouchInfo unchanged.
        int action = motionEvent.getAction();
        if (action != 0) {
            if (action != 1) {
                if (action == 3) {
                    // Cancel marks a touch and stamps the time but keeps the previous end
                    // coordinate.
                    this.touchInfo.setTouch(true, System.currentTimeMillis());
                }
            } else {
                // For example, down at (30, 40) and up at (31, 44) store start (30, 40), end (31,
                // 44) and the up time.
                this.touchInfo.setEndCoordinate(motionEvent.getX(), motionEvent.getY());
                this.touchInfo.setTouch(true, System.currentTimeMillis());
            }
        } else {
            this.touchInfo.setStartCoordinate(motionEvent.getX(), motionEvent.getY());
        }
        // Called last, so the recording happens before RelativeLayout acts on the event.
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
