package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.LogUtil;

/**
 * The action button of an ad: shows the download/install state the download task sets, and keeps
 * where its last touch came up for the click it turns into.
 */
public class BaseClickableView extends TextView implements View.OnClickListener {
    private static final String TAG = "BaseClickableView";
    protected int rawTouchX;
    protected int rawTouchY;
    protected int touchX;
    protected int touchY;
    // 0 while the button shows the ad's own text, 1 once the download task has set a state text.
    protected int clickState;
    protected AdWidgetClickListener clickListener;

    public BaseClickableView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        setOnClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawTouchX = (int) event.getRawX();
            rawTouchY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    public void setInstallText(String text) {
        setText(text);
        clickState = 1;
    }

    protected void beforeClick(int state) {
        LogUtil.d(TAG, "click in state " + state + ": " + getText());
    }

    @Override
    public void onClick(View v) {
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.clickListener = listener;
    }
}
