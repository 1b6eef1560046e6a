/*
 * A draggable floating icon that sits in its own WindowManager window and docks against the left
 * or right screen edge. initFloat must run first: it builds the window layout params that most
 * other methods read and write, adds the view, and leaves it invisible until firstShowFloat shows
 * it. dispatchTouchEvent drives the rest: a touch-down cancels pending hide timers and restores
 * the icon, moves past a small slop drag the window, and lifting the finger animates it to the
 * nearest edge and schedules a timer that tucks it half off-screen. Each window change goes
 * through updateViewLayout, which runs on the UI thread.
 */
package com.galdavik.utils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.device.util.Logger;
import app.device.util.UiThreadUtils;

import app.adpopup.PopupController;

import crypto.StringDecoder;
import crypto.StringDecryptor;
import com.sdk.SdkCore;

/**
 * Screen math uses the raw window x/y in pixels, with the origin at the top-left from the
 * START|TOP gravity set in initFloat.
 */
public class FloatWindowView extends RelativeLayout {
    private static final String TAG = StringDecoder.decryptString(new byte[]{}, 161);
    private final static String KEY_FLOAT_DIRECTION = StringDecryptor.decryptString(new byte[]{}, 137);
    //图标到边缘的距离
    private static final int FLOAT_ICON_MARGIN = 15;
    //初始图标的宽高
    private static final int DEFAULT_FLOAT_SIZE = 150;
    //X轴方向 左为-1， 右为1，默认居左方
    private int mFloatDirectionX = -1;
    //Y轴方向 上为1， 下为-1 默认上方
    private int mFloatDirectionY = 1;
    /**
     * Cached by onLayout, so this is zero until the first layout pass; it includes the icon's 15
     * px margins on both sides.
     */
    public int mWidth;
    public int mHeight;
    private ImageView mFloatIcon;
    WindowManager mWindowManager;
    WindowManager.LayoutParams mFloatLayoutParams;
    //起始点的x坐标
    private int mStartX;
    //起始点的y坐标
    private int mStartY;
    //用来区分是拖动还是点击
    private boolean isDrag = false;
    //判断拖动的距离
    private int mTouchSlop = 5;
    //用来获取拖拽时的位置
    public float yInView;
    /**
     * xInScreen starts at -1 as a sentinel meaning no touch yet, which makes isRightFloat fall
     * back to the window's x position.
     */
    private float xInView, xInScreen = -1;
    //是否显示半隐藏的悬浮图标
    private boolean isWelt = true;
    //贴边后的位置
    private int mWeltMoveDistance = 0;
    //屏幕宽 高
    public int mScreenWidth;
    public int mScreenHeight;
    /**
     * Also used as a horizontal offset in landscape, where popFloat, startAnim and hiddenFloat
     * pull right-edge positions in by this amount.
     */
    private int mStatusBarHeight;
    //是否被隐藏
    private boolean mHidden = false;
    //移动标志
    private boolean isMove = false;
    /**
     * TimerTasks run on this Timer's own background thread, so every task hands its view work to
     * UiThreadUtils.runOnUiThread.
     */
    private Timer mTimer = new Timer();
    /**
     * Static, so one queue is shared by every instance; clearHiddenQeque cancels every pending
     * hide task in it, whichever instance scheduled it.
     */
    private static ConcurrentLinkedQueue<TimerTask> mHiddenTaskQeque = new ConcurrentLinkedQueue<>();

    public FloatWindowView(Context context) {
        this(context, null);
    }

    public FloatWindowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the screen size once here, so a later rotation does not update mScreenWidth or
     * mScreenHeight.
     */
    public FloatWindowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //获取状态栏的高度
        mStatusBarHeight = getStatusBarHeight();
        // getStatusBarHeight returns 0 when the dimension is not found, so 100 px stands in as the
        // fallback height.
        if (mStatusBarHeight <= 0) {
            mStatusBarHeight = 100;
        }
        Pair<Integer, Integer> pair = DeviceUtils.getPhysicalScreenSize(context);
        mScreenWidth = pair.first;
        mScreenHeight = pair.second;

        // With the status bar hidden in landscape, the width is widened by the bar height, e.g.
        // 2280 + 60 = 2340, presumably because the size reported leaves that strip out.
        if (isHiddenStatusBar(SdkCore.getInstance().getCurrentActivity()) && isLandscape()) {
            mScreenWidth += mStatusBarHeight;
        }
        Logger.decryptString(StringDecoder.decryptString(new byte[]{}, 55), StringDecryptor.decryptString(new byte[]{}, 52) + mScreenWidth + StringDecryptor.decryptString(new byte[]{}, 153) + mScreenHeight + StringDecoder.decryptString(new byte[]{}, 75) + mStatusBarHeight);
        mWindowManager =
                (WindowManager) this.getContext().getSystemService(StringDecryptor.decryptString(new byte[]{}, 88));
        // The icon is added with WRAP_CONTENT and 15 px margins on each side, so the view is the
        // image size plus 30 px in each direction.
        setClickable(true);
        //创建悬浮图标
        mFloatIcon = new ImageView(context);
        mFloatIcon.setImageResource(ResourceIdUtils.getDrawableId(SdkCore.getInstance().getContext(), StringDecryptor.decryptString(new byte[]{}, 73)));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        //设置边距
        params.setMargins(FLOAT_ICON_MARGIN, FLOAT_ICON_MARGIN, FLOAT_ICON_MARGIN, FLOAT_ICON_MARGIN);
        //添加imageview
        addView(mFloatIcon, params);
    }

    //判断是否手动隐藏状态栏
    private boolean isHiddenStatusBar(Activity activity) {
        if (activity == null) {
            return false;
        }
        // Tests only the SYSTEM_UI_FLAG_FULLSCREEN bit of the decor view's system UI flags, so
        // other flags such as hide-navigation do not count.
        return (activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN;
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // These sizes feed every edge calculation, so position math done before the first layout
        // pass uses zero.
        mWidth = getWidth();
        mHeight = getHeight();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The event is always passed on to super at the end, so children and click handling still
        // see it after this bookkeeping.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isMove = false;
                isWelt = false;
                mStartX = (int) event.getRawX();
                mStartY = (int) event.getRawY();
                yInView = event.getY();
                xInView = event.getX();
                xInScreen = event.getRawX();
                Logger.decryptString(StringDecryptor.decryptString(new byte[]{}, 194), StringDecoder.decryptString(new byte[]{}, 90) + event.getRawX() + StringDecoder.decryptString(new byte[]{}, 223) + event.getRawY() + StringDecoder.decryptString(new byte[]{}, 251) + event.getX() + StringDecryptor.decryptString(new byte[]{}, 84) + event.getY());
                // A new touch cancels any queued auto-hide and restores the icon from its tucked
                // state right away.
                clearHiddenQeque();
                restFloatStatus();
                break;
            case MotionEvent.ACTION_MOVE:
                isWelt = false;
                int distanceX = (int) event.getRawX() - mStartX;
                int distanceY = (int) event.getRawY() - mStartY;
                //判断是移动还是点击事件，初始值为false，即为点击
                if (Math.abs(distanceX) > mTouchSlop || Math.abs(distanceY) > mTouchSlop) {
                    isDrag = true;
                    isMove = true;
                    FloatMenuHelper.dismissPopWindow();
                }
                Logger.decryptString(StringDecoder.decryptString(new byte[]{}, 235), StringDecryptor.decryptString(new byte[]{}, 99) + isDrag + StringDecoder.decryptString(new byte[]{}, 51) + event.getRawX() + StringDecoder.decryptString(new byte[]{}, 39) + event.getRawY() + StringDecryptor.decryptString(new byte[]{}, 104) + event.getX() + StringDecryptor.decryptString(new byte[]{}, 75) + event.getY());
                //开始移动
                layoutUpDate(event);
                // Without a drag this re-applies the unchanged params.
                updateViewLayout(mFloatLayoutParams);
                xInScreen = event.getRawX();
                mHidden = false;
                break;
            case MotionEvent.ACTION_UP:
                isMove = false;
                xInScreen = event.getRawX();
                // Only a real drag snaps to an edge; a plain tap leaves the window where popFloat
                // put it on touch-down.
                if (isDrag) {
                    //初始化停靠位置
                    startAnim();
                    isDrag = false;
                }
                Logger.decryptString(StringDecoder.decryptString(new byte[]{}, 38), StringDecoder.decryptString(new byte[]{}, 26) + event.getRawX() + StringDecryptor.decryptString(new byte[]{}, 193) + event.getRawY() + StringDecoder.decryptString(new byte[]{}, 225) + event.getX() + StringDecryptor.decryptString(new byte[]{}, 212) + event.getY());

                // The hide task fires after 5 s but only acts if isWelt is true, which the snap
                // animation sets. After a tap, DOWN set isWelt false, so that task returns without
                // hiding.
                TimerTask task = genHiddenTask1();
                mHiddenTaskQeque.add(task);
                mTimer.schedule(task, 5000L);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }


    private int getStatusBarHeight() {
        // Looks up a dimension resource by name and returns 0 if the identifier is not found.
        int resourceId = getResources().getIdentifier(StringDecryptor.decryptString(new byte[]{}, 220), StringDecryptor.decryptString(new byte[]{}, 177), StringDecoder.decryptString(new byte[]{}, 213));
        int height = 0;
        if (resourceId > 0) {
            height = getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }


    private TimerTask genHiddenTask1() {
        return new TimerTask() {
            @Override
            public void run() {
                Logger.decryptString(StringDecryptor.decryptString(new byte[]{}, 37), StringDecryptor.decryptString(new byte[]{}, 246));
                Logger.decryptString(StringDecryptor.decryptString(new byte[]{}, 30), StringDecoder.decryptString(new byte[]{}, 67) + isWelt + StringDecryptor.decryptString(new byte[]{}, 57) + isRightFloat() + StringDecoder.decryptString(new byte[]{}, 229) + mHidden);
                // Skips hiding unless the icon has been snapped by startAnim and is not already
                // hidden.
                if (!isWelt || mHidden) {
                    return;
                }
                UiThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hiddenFloat();
                    }
                });
            }
        };
    }


    /**
     * Unlike genHiddenTask1, this task does not check isWelt; hiddenFloat still checks isMove and
     * mHidden.
     */
    private TimerTask genHiddenTask2() {
        return new TimerTask() {
            @Override
            public void run() {
                Logger.decryptString(StringDecoder.decryptString(new byte[]{}, 45), StringDecryptor.decryptString(new byte[]{}, 233));
                UiThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hiddenFloat();
                    }
                });
            }
        };
    }

    /**
     * Tucks the icon half off-screen: alpha 0.8, a 45 degree tilt about its centre, and x moved so
     * half the view width sits past the edge.
     */
    private void hiddenFloat() {
        //拖动中或已隐藏时不处理
        Logger.decryptString(StringDecryptor.decryptString(new byte[]{}, 110), StringDecoder.decryptString(new byte[]{}, 101) + isMove + StringDecryptor.decryptString(new byte[]{}, 16) + mHidden);
        if (!isMove && !mHidden) {
            Logger.decryptString(StringDecryptor.decryptString(new byte[]{}, 69), StringDecoder.decryptString(new byte[]{}, 228) + mWidth + StringDecoder.decryptString(new byte[]{}, 129) + mWidth / 2);
            FloatMenuHelper.dismissPopWindow();
            this.mFloatIcon.setAlpha(0.8f);
            mHidden = true;
            if (isRightFloat()) {
                mFloatIcon.setPivotX(mFloatIcon.getWidth() / 2f);
                mFloatIcon.setPivotY(mFloatIcon.getHeight() / 2f);
                mFloatIcon.setRotation(-45);
                if (isLandscape()) {
                    // Right side example: screen 1080, view 180 gives x = 1080 - 90 = 990 in
                    // portrait; in landscape with a 60 px bar on a 2340 screen it gives 2340 - 90
                    // - 60 = 2190.
                    mFloatLayoutParams.x = mScreenWidth - mWidth / 2 - mStatusBarHeight;
                } else {
                    mFloatLayoutParams.x = mScreenWidth - mWidth / 2;
                }
                Logger.decryptString(StringDecoder.decryptString(new byte[]{}, 175), StringDecoder.decryptString(new byte[]{}, 66) + mFloatLayoutParams.x + StringDecryptor.decryptString(new byte[]{}, 29) + mFloatLayoutParams.y);
                updateViewLayout(mFloatLayoutParams);
            } else {
                mFloatIcon.setPivotX(mFloatIcon.getWidth() / 2f);
                mFloatIcon.setPivotY(mFloatIcon.getHeight() / 2f);
                mFloatIcon.setRotation(45);
                // Left side example: a 180 px view gets x = -90, so its left half is off-screen.
                mFloatLayoutParams.x = -(mWidth / 2);
                Logger.decryptString(StringDecoder.decryptString(new byte[]{}, 198), StringDecoder.decryptString(new byte[]{}, 225) + mFloatLayoutParams.x + StringDecryptor.decryptString(new byte[]{}, 73) + mFloatLayoutParams.y);
                updateViewLayout(mFloatLayoutParams);
            }
        }
    }


    /**
     * Static because the queue is static; cancelled tasks will not run even if already scheduled
     * on the Timer, and the queue is then emptied.
     */
    private static void clearHiddenQeque() {
        if (mHiddenTaskQeque.isEmpty()) {
            return;
        }
        for (TimerTask timerTask : mHiddenTaskQeque) {
            if (timerTask != null) {
                timerTask.cancel();
            }
        }
        mHiddenTaskQeque.clear();
    }

    //恢复位置
    private void restFloatStatus() {
        // Undoes the tilt and transparency that hiddenFloat applied, then popFloat moves the
        // window back onto the screen.
        mFloatIcon.setAlpha(1.0f);
        mFloatIcon.setPivotX(mFloatIcon.getWidth() / 2f);
        mFloatIcon.setPivotY(mFloatIcon.getHeight() / 2f);
        mFloatIcon.setRotation(0);
        Logger.decryptString(StringDecoder.decryptString(new byte[]{}, 35), StringDecoder.decryptString(new byte[]{}, 38) + mHidden + StringDecryptor.decryptString(new byte[]{}, 194) + isRightFloat());
        popFloat();
    }

    //按比例初始化停靠位置
    public void initFloat(final int w, int h) {
        // Panel window that does not take focus and lets touches outside it reach the windows
        // behind; FLAG_LAYOUT_NO_LIMITS lets x go negative so the hidden state can sit half
        // off-screen.
        mFloatLayoutParams = new WindowManager.LayoutParams(w, h, WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, PixelFormat.RGBA_8888);
        mFloatLayoutParams.gravity = Gravity.START | Gravity.TOP;
        // getFloatPosition reads mFloatDirectionX/Y, so loadFloatInitPosition must run before this
        // to take effect.
        Pair<Integer, Integer> pair = getFloatPosition();
        mFloatLayoutParams.x = pair.first;
        mFloatLayoutParams.y = pair.second;
        mWindowManager.addView(this, mFloatLayoutParams);
        // The view is attached but made invisible on the next loop pass; firstShowFloat later sets
        // it VISIBLE.
        post(new Runnable() {
            @Override
            public void run() {
                Logger.decryptString(StringDecryptor.decryptString(new byte[]{}, 87), StringDecryptor.decryptString(new byte[]{}, 190));
                setVisibility(INVISIBLE);
            }
        });
    }

    public int getFloatDirectionX() {
        return mFloatDirectionX;
    }

    public int getFloatDirectionY() {
        return mFloatDirectionY;
    }

    public boolean isHidden() {
        return mHidden;
    }

    public boolean isRightFloat() {
        boolean isRightFloat;
        // Decides by the last touch x if there has been one, else by the window's left x; e.g.
        // screen 1080 gives a midpoint of 540, so a touch at 700 counts as right.
        if (xInScreen != -1) {
            isRightFloat = xInScreen > mScreenWidth / 2 ? true : false;
        } else {
            isRightFloat = mFloatLayoutParams.x > mScreenWidth / 2 ? true : false;
        }
        return isRightFloat;
    }


    /**
     * Computes the window's top-left from the raw touch point minus the touch offset inside the
     * view, then clamps it to the screen.
     */
    private void layoutUpDate(MotionEvent event) {
        if (!isDrag) {
            return;
        }
        //获取左上角的绝对坐标，getRawX是触摸位置相对于屏幕的坐标，getX是相对于按钮的坐标
        int x = (int) (event.getRawX() - xInView);
        int y = (int) (event.getRawY() - yInView);
        // Example: screen height 2400, view 180, menu height 300 gives maxHeight = 2400 - 180 -
        // 100 = 2120.
        int maxHeightPixels = mScreenHeight - mHeight - FloatMenuHelper.getPopMenuHeight() / 3;
        int maxWidthPixels = mScreenWidth - mWidth;
        int minHeightPixels = mStatusBarHeight;
        if (isLandscape()) {
            minHeightPixels = mStatusBarHeight;
            Logger.decryptString(StringDecryptor.decryptString(new byte[]{}, 33), StringDecryptor.decryptString(new byte[]{}, 202) + y + StringDecryptor.decryptString(new byte[]{}, 224) + x + StringDecryptor.decryptString(new byte[]{}, 96) + minHeightPixels + StringDecryptor.decryptString(new byte[]{}, 40) + maxHeightPixels);
        } else {
            // In portrait the top limit is also pushed down by a quarter of the menu height, e.g.
            // 60 + 300/4 = 135.
            minHeightPixels = mStatusBarHeight + FloatMenuHelper.getPopMenuHeight() / 4;
            Logger.decryptString(StringDecryptor.decryptString(new byte[]{}, 54), StringDecryptor.decryptString(new byte[]{}, 164) + y + StringDecryptor.decryptString(new byte[]{}, 84) + x + StringDecryptor.decryptString(new byte[]{}, 133) + minHeightPixels + StringDecryptor.decryptString(new byte[]{}, 33) + maxHeightPixels);
        }
        // y is clamped into [minHeight, maxHeight] and x into [0, screenWidth - viewWidth], so the
        // icon cannot be dragged off any edge.
        if (y <= minHeightPixels) {
            y = minHeightPixels;
        } else if (y >= maxHeightPixels) {
            y = maxHeightPixels;
        }
        if (x < 0) {
            x = 0;
        } else if (x > maxWidthPixels) {
            x = maxWidthPixels;
        }
        mFloatLayoutParams.x = x;
        mFloatLayoutParams.y = y;
    }

    //获取应该正常显示时的位置
    private void popFloat() {


        // Returns the window to the matching edge and clears the hidden flag; a right-side window
        // left of the docked x is pulled out to it, and a left-side one goes to x 0.
        if (isRightFloat()) {
            if (mHidden) {
                this.mHidden = false;
                mFloatLayoutParams.x = mScreenWidth - mWidth;
            } else if (mFloatLayoutParams.x < mScreenWidth - mWidth) {
                mFloatLayoutParams.x = mScreenWidth - mWidth;
            }
            // The landscape status bar offset is subtracted on each call.
            if (isLandscape()) {
                mFloatLayoutParams.x = mFloatLayoutParams.x - mStatusBarHeight;
            }
        } else {
            if (mHidden) {
                mHidden = false;
                mFloatLayoutParams.x = 0;
            } else if (mFloatLayoutParams.x > 0) {
                mFloatLayoutParams.x = 0;
            }
        }
        Logger.decryptString(StringDecryptor.decryptString(new byte[]{}, 130), StringDecoder.decryptString(new byte[]{}, 164) + mFloatLayoutParams.x);
        updateViewLayout(mFloatLayoutParams);
    }

    //根据是否是竖屏幕和是否是在最右侧计算出贴边之后的终点距离
    private void startAnim() {
        ValueAnimator valueAnimator;
        // Snaps by the window's left x against half the screen width: on a 1080 screen, x 400
        // animates 400 to 0 and x 700 animates to 1080 - 180 = 900, over 200 ms.
        if (mFloatLayoutParams.x < mScreenWidth / 2) {
            mWeltMoveDistance = 0;
            Logger.decryptString(StringDecryptor.decryptString(new byte[]{}, 240), StringDecryptor.decryptString(new byte[]{}, 171) + mWeltMoveDistance);
            valueAnimator = ValueAnimator.ofInt(mFloatLayoutParams.x, mWeltMoveDistance);
        } else {
            if (isLandscape()) {
                mWeltMoveDistance = mScreenWidth - mWidth - mStatusBarHeight;
            } else {
                mWeltMoveDistance = mScreenWidth - mWidth;
            }
            Logger.decryptString(StringDecryptor.decryptString(new byte[]{}, 54), StringDecoder.decryptString(new byte[]{}, 104) + mWeltMoveDistance);

            valueAnimator = ValueAnimator.ofInt(mFloatLayoutParams.x, mWeltMoveDistance);
        }
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //更新视图位置
                isWelt = true;
                int x = (int) animation.getAnimatedValue();
                mFloatLayoutParams.x = x;
                updateViewLayout(mFloatLayoutParams);
            }
        });
        valueAnimator.start();
    }

    //悬浮图标显示的初始位置
    public Pair<Integer, Integer> getFloatPosition() {
        int l = 0;
        int t = 0;
        Logger.decryptString(StringDecryptor.decryptString(new byte[]{}, 61), StringDecryptor.decryptString(new byte[]{}, 241) + mFloatDirectionX + StringDecryptor.decryptString(new byte[]{}, 121) + mFloatDirectionY);
        // -1 leaves l at 0 (left), 1 docks right at screenWidth - viewWidth, other values of 0 or
        // less give 0, and values above 1 are used as a raw x.
        if (mFloatDirectionX != -1) {
            if (mFloatDirectionX == 1) {
                l = mScreenWidth - mWidth;
            } else if (mFloatDirectionX <= 0) {
                l = 0;
            } else {
                //其他值直接作为坐标使用
                l = mFloatDirectionX;
            }
        }
        // 1 gives 10% of the height (2400 gives 240, plus the status bar in landscape), -1 gives
        // 90% or 80% in landscape, 0 gives 50%, other negatives give 10%, and values above 1 are
        // used as a raw y.
        if (mFloatDirectionY == 1) {
            t = (int) (mScreenHeight * 0.1);
            if (isLandscape()) {
                t += mStatusBarHeight;
            }
        } else if (mFloatDirectionY == -1) {
            t = (int) (mScreenHeight * 0.9);
            if (isLandscape()) {
                t = (int) (mScreenHeight * 0.8);
            }
        } else if (mFloatDirectionY == 0) {
            t = (int) (mScreenHeight * 0.5);
        } else if (mFloatDirectionY <= 0) {
            t = (int) (mScreenHeight * 0.1);
        } else {
            t = mFloatDirectionY;
        }
        Logger.decryptString(StringDecryptor.decryptString(new byte[]{}, 43), StringDecryptor.decryptString(new byte[]{}, 48) + l + StringDecryptor.decryptString(new byte[]{}, 210) + t);
        return new Pair<Integer, Integer>(l, t);
    }

    /**
     * Needs initFloat to have run, since it writes into mFloatLayoutParams; it also swaps the icon
     * image and recomputes the start position.
     */
    public void firstShowFloat() {
        setVisibility(VISIBLE);
        setClickable(true);
        mFloatIcon.setImageResource(ResourceIdUtils.getDrawableId(SdkCore.getInstance().getContext(), StringDecryptor.decryptString(new byte[]{}, 60)));
        Pair<Integer, Integer> pair = getFloatPosition();
        mFloatLayoutParams.x = pair.first;
        mFloatLayoutParams.y = pair.second;
        updateViewLayout(mFloatLayoutParams);
    }

    /**
     * Hides after the given delay in milliseconds; Timer.schedule rejects a negative delay with
     * IllegalArgumentException. The task is queued so the next touch-down cancels it.
     */
    public void hiddenFloat2(long time) {
        TimerTask task = genHiddenTask2();
        mHiddenTaskQeque.add(task);
        mTimer.schedule(task, time);
    }

    /**
     * 已附加到窗口时才更新悬浮窗布局
     */
    private void updateViewLayout(final WindowManager.LayoutParams layoutParams) {
        // Runs on the UI thread and skips the call unless the view is attached, because
        // WindowManager.updateViewLayout throws for a view that was never added or has been
        // removed.
        UiThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isAttachedToWindow()) {
                    mWindowManager.updateViewLayout(FloatWindowView.this, layoutParams);
                }
            }
        });

    }

    /**
     * 加载启动时悬浮球的所在的位置
     */
    public void loadFloatInitPosition() {
        // Expects a stored string holding two integers joined by a separator and parses them into
        // mFloatDirectionX/Y for getFloatPosition.
        String floatInitPosition = PopupController.getInstance().getString(StringDecoder.decryptString(new byte[]{}, 142));
        if (TextUtils.isEmpty(floatInitPosition)) {
            return;
        }
        // An empty value, or one without the separator, leaves the default directions unchanged.
        if (!floatInitPosition.contains(StringDecryptor.decryptString(new byte[]{}, 77))) {
            return;
        }
        String[] positionDatas = floatInitPosition.split(StringDecryptor.decryptString(new byte[]{}, 212));
        if (positionDatas != null && positionDatas.length <= 2) {
            // A parse error or a missing second part throws inside the try; the exception is
            // swallowed and both directions keep their previous values, since they are assigned
            // only after both parse.
            try {
                Integer mFloatDirectionX_temp = Integer.valueOf(positionDatas[0]);
                Integer mFloatDirectionY_temp = Integer.valueOf(positionDatas[1]);
                Logger.decryptString(StringDecryptor.decryptString(new byte[]{}, 233), StringDecryptor.decryptString(new byte[]{}, 200) + mFloatDirectionX_temp + StringDecryptor.decryptString(new byte[]{}, 252) + mFloatDirectionY_temp);
                mFloatDirectionX = mFloatDirectionX_temp;
                mFloatDirectionY = mFloatDirectionY_temp;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Adds nothing beyond RelativeLayout's own behaviour.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }
}
