/*
 * Floating image button added straight to the WindowManager as its own window. Touches on the
 * image drag the window, or count as a tap that calls the click listener. The constructor inflates
 * the layout and hooks the touch listener, show adds the window at the given coordinates, and hide
 * removes it. The click listener must be set before the first tap ends, because ACTION_UP calls it
 * directly.
 */
package com.galdavik.views;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import app.device.util.Logger;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class FloatButton implements View.OnTouchListener {
    /**
     * Log tag passed to Logger in show.
     */
    private String TAG = StringDecoderB.decryptString(new byte[]{}, 161);
    private WindowManager mWindowManager;
    private Context mContext;
    private float mLastX;
    private float mLastY;
    private View mFloatView;
    /**
     * Height in pixels that ACTION_MOVE subtracts from raw Y before the window is placed.
     */
    private int mStatusBarHeight;
    /**
     * Reset on ACTION_DOWN and set once a drag passes the threshold; ACTION_UP reads it to tell a
     * tap from a drag.
     */
    private boolean isMove;
    private View.OnClickListener mClickListener;
    private ImageView mImageView;

    public FloatButton(Context context, int layoutId, int id) {
        this.mContext = context;
        // Fetches a system service by a decoded name and casts it to WindowManager.
        mWindowManager = (WindowManager) mContext.getSystemService(StringDecoderB.decryptString(new byte[]{}, 240));
        mStatusBarHeight = getStatusBarHeight();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated without a parent; the window layout params are supplied later by show.
        mFloatView = inflater.inflate(layoutId, null);
        mImageView = (ImageView) mFloatView.findViewById(id);
        mImageView.setOnTouchListener(this);
    }

    /**
     * Looks up a dimension resource by decoded name, type and package; if no such resource exists,
     * the result is 0.
     */
    private int getStatusBarHeight() {
        int resourceId = mContext.getResources().getIdentifier(StringDecoder.decryptString(new byte[]{}, 237),
                StringDecoder.decryptString(new byte[]{}, 195), StringDecoderB.decryptString(new byte[]{}, 67));
        return resourceId > 0 ? mContext.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    private void updateViewPosition(int x, int y) {
        // The view must already have been added by show, otherwise its params are not
        // WindowManager.LayoutParams.
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) mFloatView.getLayoutParams();
        lp.x = x;
        lp.y = y;
        mWindowManager.updateViewLayout(mFloatView, lp);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN为按下事件，记录下当前触摸位置的原始坐标
                mLastX = event.getRawX();
                mLastY = event.getRawY();
                // Half-transparent while pressed; ACTION_UP restores full opacity.
                mImageView.setAlpha(0.5f);
                isMove = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // ACTION_MOVE为移动事件，更新位置
                int x = (int) event.getRawX();
                // The window's top-left corner jumps to the finger. For example, raw (300, 500)
                // with a 60 px status bar places it at (300, 440).
                int y = (int) event.getRawY() - mStatusBarHeight;
                // Measured from the ACTION_DOWN point, because mLastX and mLastY are not updated
                // during moves; once past the threshold, every later move repositions the window.
                float dx = event.getRawX() - mLastX;
                float dy = event.getRawY() - mLastY;
                // Example: a move of dx 8, dy 4 stays under 10 px on both axes, so the window does
                // not move and release still counts as a tap.
                if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                    updateViewPosition(x, y);
                    isMove = true;
                }
                break;

            case MotionEvent.ACTION_UP:
                mImageView.setAlpha(1.0f);
                if (!isMove) {
                    mClickListener.onClick(view);
                }
                break;

            default:
                break;
        }

        // Consuming every event keeps MOVE and UP arriving at this listener after DOWN.
        return true;
    }

    public void show(int x, int y) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // 设置参数
        String model = Build.MODEL;
        Logger.debug(TAG, StringDecoderB.decryptString(new byte[]{}, 206) + model);
        // Only a model that matches the decoded string (ignoring case) gets the overlay window
        // type; every other model gets an application window.
        if (model.equalsIgnoreCase(StringDecoderB.decryptString(new byte[]{}, 55))) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        }
        params.format = PixelFormat.RGBA_8888;
        // 不需要获取焦点
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Top-left gravity makes x and y offsets from the screen corner, which matches the raw
        // coordinates used in onTouch.
        params.gravity = Gravity.LEFT | Gravity.TOP;

        params.x = x;
        params.y = y;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // 增加悬浮窗口
        mWindowManager.addView(mFloatView, params);
    }


    public ImageView getmImageView() {
        return mImageView;
    }

    public void hide() {
        mWindowManager.removeView(mFloatView);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mClickListener = listener;
    }

}
