/*
 * Shows a draggable floating button over the game activity, with a popup menu beside it that
 * offers agreement, privacy, feedback email, more-games, music and notice entries. showFloat
 * retries every 5 s until the running activity matches the game activity. showFloatView then
 * builds the FloatWindowView, wires its touch and click handlers, inflates the popup, and shows it
 * once invisibly so it gets measured. All state lives in static fields, so initPopWindow must run
 * before initShowForSize and popMenu, which use mUnionPopWindow and mUnionDialogView. Each opening
 * queues a TimerTask on the shared Timer that closes the popup and hides the float 5 s later; taps
 * cancel queued tasks first.
 */
package com.galdavik.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.adsdk.support.HandlerOwner;
import com.galdavik.views.TipHelper;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.adpopup.PopupController;
import crypto.StringDecoder;
import app.crypto.StringDecoderB;
import mapping.ClassNameMapper;
import com.sdk.SdkCore;
import app.device.util.Logger;
import app.device.util.UiThreadUtils;

public class FloatMenuHelper {
    /**
     * Text labels of the six menu entries, bound in initView and resized together by
     * adjustMenuViewSize.
     */
    private static TextView mEmailTxt, mPrivacyTxt, mAgreeTxt, mMoreGameTxt, mNotiveTxt, mMusicTxt;
    /**
     * Delays in milliseconds: FIRST_SHOW_TIME delays firstShowFloat after setup,
     * POP_WINDOW_DISMISS_TIME is the auto-close delay used by schedule, and FLOAT_VIEW_HIDDEN_TIME
     * is passed to hiddenFloat2.
     */
    public static final long FIRST_SHOW_TIME = 3000, POP_WINDOW_DISMISS_TIME = 5000, FLOAT_VIEW_HIDDEN_TIME = 1000;
    /**
     * Pending auto-close tasks. clearPopWindowDismissQeque cancels and empties them, so a fresh
     * tap restarts the 5 s countdown and an older task cannot close the menu early.
     */
    private static ConcurrentLinkedQueue<TimerTask> mPopWindowDismissQeque = new ConcurrentLinkedQueue<>();
    private static ImageView mEmailImg, mPrivacyImg, mAgreeImg, mMoreGameImg, mNotiveImg, mMusicImg;
    /**
     * Number of visible menu entries. It starts at 2 because initPopMenuVisible never hides
     * agreement or privacy, and it gains one per optional entry it shows. adjustMenuViewSize picks
     * icon and text sizes from this count.
     */
    private static int mVisibleCnt = 2;// 默认显示两个，用户协议和隐私政策
    // 当前渠道，用于隐藏或显示按钮的配置参考
    private static int mCurrentChannel;
    /**
     * A single Timer thread runs every dismiss task, in the order their delays expire.
     */
    private static Timer mTimer = new Timer();
    /**
     * Gap in pixels between the float and the popup, added into the horizontal offset.
     */
    private static final int mFlotViewSpace = 10;
    /**
     * Float edge length in dp, converted by dip2px in initShowForSize; at density 2.0, 55 dp
     * becomes 110 px.
     */
    public  static int mFlotViewSize = 55;
    private static FloatWindowView mFloatView;
    /**
     * isShowingPopMenu mirrors the popup: it is refreshed during drags and cleared in
     * dismissPopWindow, and the float's click handler uses it as its toggle. showed makes
     * showFloatView set everything up only once.
     */
    private static boolean isShowingPopMenu, showed;

    /**
     * Offsets passed to popMenu, relative to the float as anchor. initDefaultXy sets both, and a
     * click recomputes only the x offset.
     */
    private static int mFloatXOff, mFloatYOff;
    private static final String TAG = StringDecoder.decryptString(new byte[]{}, 185);

    /**
     * Counts ACTION_MOVE events since the last ACTION_DOWN. From the tenth move on, onTouch
     * returns true and consumes the events, including the final ACTION_UP, so a drag is not also
     * handled as a click. A shorter gesture returns false and the view's own click handling runs.
     */
    public static class FloatTouchListener implements View.OnTouchListener {
        boolean isMoved;
        final int MIN_TOUCH_SLOP = 10;
        int touchSlop = 0;

        private FloatTouchListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Reset at the start of every gesture, so a previous drag doesn't block the
                    // next tap.
                    isMoved = false;
                    touchSlop = 0;
                    Logger.d(StringDecoderB.decryptString(new byte[]{}, 154),
                            StringDecoder.decryptString(new byte[]{}, 242) + isShowingPopMenu);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The slop is measured in move events, not pixels: the tenth ACTION_MOVE sets
                    // isMoved, however short the movement.
                    if (++touchSlop >= MIN_TOUCH_SLOP) {
                        isMoved = true;
                    }
                    // Re-read from the popup itself during a drag, so the click toggle stays
                    // correct if the popup closed some other way.
                    isShowingPopMenu = mUnionPopWindow.isShowing();
                    Logger.d(StringDecoderB.decryptString(new byte[]{}, 225),
                            StringDecoder.decryptString(new byte[]{}, 51) + isShowingPopMenu);
                    break;
                case MotionEvent.ACTION_UP:
                    Logger.d(StringDecoderB.decryptString(new byte[]{}, 14),
                            StringDecoderB.decryptString(new byte[]{}, 170) + isShowingPopMenu);
                    break;
            }
            // Returning true after a drag keeps View's default handling from firing onClick on
            // ACTION_UP.
            return isMoved;
        }
    }

    /**
     * Chooses sizes from mVisibleCnt: 5 or more entries give an 18 dp icon and size 7 text, 4 give
     * 22 and 10, and fewer keep 25 and 12. All views must already be bound by initView.
     */
    private static void adjustMenuViewSize() {
        int iconDp = 25, txtDp = 12;
        if (mVisibleCnt >= 5) {
            iconDp = 18;
            txtDp = 7;
        } else if (mVisibleCnt >= 4) {
            iconDp = 22;
            txtDp = 10;
        }
        // Only the icon size is converted to pixels; for example, 22 dp at density 3.0 gives
        // 22*3+0.5 = 66.5, truncated to 66 px. The text value goes to setTextSize(float), which
        // reads it in sp.
        iconDp = dip2px(SdkCore.getInstance().getContext(), iconDp);
        ViewGroup.LayoutParams lp = mMusicImg.getLayoutParams();
        lp.width = iconDp;
        lp.height = iconDp;
        mMusicImg.setLayoutParams(lp);
        lp = mAgreeImg.getLayoutParams();
        lp.width = iconDp;
        lp.height = iconDp;
        mAgreeImg.setLayoutParams(lp);
        lp = mPrivacyImg.getLayoutParams();
        lp.width = iconDp;
        lp.height = iconDp;
        mPrivacyImg.setLayoutParams(lp);
        lp = mEmailImg.getLayoutParams();
        lp.width = iconDp;
        lp.height = iconDp;
        mEmailImg.setLayoutParams(lp);
        lp = mMoreGameImg.getLayoutParams();
        lp.width = iconDp;
        lp.height = iconDp;
        mMoreGameImg.setLayoutParams(lp);
        lp = mNotiveImg.getLayoutParams();
        lp.width = iconDp;
        lp.height = iconDp;
        mNotiveImg.setLayoutParams(lp);
        // 更新文字大小
        mAgreeTxt.setTextSize(txtDp);
        mPrivacyTxt.setTextSize(txtDp);
        mEmailTxt.setTextSize(txtDp);
        mMoreGameTxt.setTextSize(txtDp);
        mNotiveTxt.setTextSize(txtDp);
        mMusicTxt.setTextSize(txtDp);
    }

    /**
     * Probes five class names in a fixed order, and the first one that loads decides the channel
     * code, 1001 to 1005. A positive result is cached in mCurrentChannel.
     */
    private static int checkChannel() {
        if (mCurrentChannel > 0) {
            return mCurrentChannel;
        }
        if (checkClass(StringDecoderB.decryptString(new byte[]{}, 129))) {
            mCurrentChannel = 1001;
            return mCurrentChannel;
        }
        if (checkClass(StringDecoder.decryptString(new byte[]{}, 237))) {
            mCurrentChannel = 1002;
            return mCurrentChannel;
        }
        if (checkClass(StringDecoder.decryptString(new byte[]{}, 189))) {
            mCurrentChannel = 1003;
            return mCurrentChannel;
        }
        if (checkClass(StringDecoder.decryptString(new byte[]{}, 133))) {
            mCurrentChannel = 1004;
            return mCurrentChannel;
        }
        if (checkClass(StringDecoder.decryptString(new byte[]{}, 99))) {
            mCurrentChannel = 1005;
            return mCurrentChannel;
        }
        return -1;
    }

    /**
     * True when the current activity's class name equals either the mapped main activity name from
     * PopupController or the mapped preset name. The mapping goes through ClassNameMapper, so both
     * names are compared after translation.
     */
    private static boolean checkGameActivity(Activity activity) {
        // 判断是否游戏界面类
        String curActivityStr = activity.getClass().getName();
        String mainActivityStr = PopupController.getInstance().getMainActivityName();
        String gameActivityName = ClassNameMapper.getInstance().map(mainActivityStr);
        String presetGameActivityName = ClassNameMapper.getInstance().map(StringDecoderB.decryptString(new byte[]{}, 211));
        Logger.d(StringDecoderB.decryptString(new byte[]{}, 56),
                StringDecoderB.decryptString(new byte[]{}, 151) + curActivityStr +
                        StringDecoder.decryptString(new byte[]{}, 225) + mainActivityStr + StringDecoderB.decryptString(new byte[]{}, 36) + presetGameActivityName + StringDecoderB.decryptString(new byte[]{}, 190) + gameActivityName);
        return curActivityStr.equals(gameActivityName) || curActivityStr.equals(presetGameActivityName);
    }

    /**
     * Cancels every queued task and then empties the queue. Cancelling a task that already ran has
     * no effect, so clearing stale entries does no harm.
     */
    private static void clearPopWindowDismissQeque() {
        if (mPopWindowDismissQeque.isEmpty()) {
            return;
        }
        for (TimerTask task : mPopWindowDismissQeque) {
            if (task != null) {
                task.cancel();
            }
        }
        mPopWindowDismissQeque.clear();
    }

    /**
     * Tries the current activity first and the top activity second. It returns (FALSE, null) when
     * neither exists or the activity is finishing or destroyed, and otherwise (TRUE, activity).
     * Callers check first before touching second.
     */
    private static Pair<Boolean, Activity> getRunningActivity() {
        Activity activity = SdkCore.getInstance().getCurrentActivity();
        if (activity == null) {
            Logger.d(StringDecoderB.decryptString(new byte[]{}, 143), StringDecoderB.decryptString(new byte[]{}, 91));
            activity = SdkCore.getInstance().getTopActivity();
            if (activity == null) {
                Logger.d(StringDecoderB.decryptString(new byte[]{}, 142), StringDecoderB.decryptString(new byte[]{}, 86));
                return new Pair<>(Boolean.FALSE, null);
            }
        }
        if (activity.isFinishing()) {
            Logger.d(StringDecoderB.decryptString(new byte[]{}, 164),
                    StringDecoder.decryptString(new byte[]{}, 77));
            return new Pair<>(Boolean.FALSE, null);
        }
        if (activity.isDestroyed()) {
            Logger.d(StringDecoder.decryptString(new byte[]{}, 17),
                    StringDecoder.decryptString(new byte[]{}, 156));
            return new Pair<>(Boolean.FALSE, null);
        }
        if (activity.isDestroyed()) {
            Logger.d(StringDecoderB.decryptString(new byte[]{}, 40),
                    StringDecoder.decryptString(new byte[]{}, 202));
            return new Pair<>(Boolean.FALSE, null);
        }
        return new Pair<>(Boolean.TRUE, activity);
    }

    /**
     * Must run after layout, because it reads the popup's measured size. Its callers post it for
     * that reason.
     */
    private static void initDefaultXy() {
        if (mFloatView.isRightFloat()) {
            Logger.d(StringDecoderB.decryptString(new byte[]{}, 138),
                    StringDecoder.decryptString(new byte[]{}, 177));
            // A float on the right edge puts the popup on its left. For example, a 300 px wide
            // popup gives x = -(300+10) = -310.
            mFloatXOff = -(mUnionDialogView.getWidth() + mFlotViewSpace);
        } else {
            Logger.d(StringDecoder.decryptString(new byte[]{}, 41), StringDecoderB.decryptString(new byte[]{}, 43));
            // A float on the left edge puts the popup to its right. For example, a 110 px float
            // gives x = 110+10 = 120.
            mFloatXOff = mFloatView.mWidth + mFlotViewSpace;
        }
        // showAsDropDown places the popup below the anchor. Subtracting the float height lifts it
        // to the float's top, and the second term raises it by half the height difference to
        // centre it. For example, float 110 and popup 120 give -110 + -(10)/2 = -115.
        mFloatYOff = -mFloatView.mHeight + -(mUnionDialogView.getHeight() - mFloatView.getHeight()) / 2;

        Logger.d(StringDecoderB.decryptString(new byte[]{}, 156),
                StringDecoderB.decryptString(new byte[]{}, 113) + mFloatXOff +
                        StringDecoder.decryptString(new byte[]{}, 125) + mFloatYOff + StringDecoder.decryptString(new byte[]{}, 12) + mFloatView.mWidth + StringDecoder.decryptString(new byte[]{}, 173) + mFloatView.mHeight + StringDecoder.decryptString(new byte[]{}, 9) +
                        mUnionDialogView.getWidth() + StringDecoderB.decryptString(new byte[]{}, 92) + mUnionDialogView.getHeight() + StringDecoderB.decryptString(new byte[]{}, 111) + mFloatView.isRightFloat());
    }

    // 按渠道和配置显示可选按钮
    private static void initPopMenuVisible() {
        // The email entry appears for channel 1001 or 1002, or whenever the config supplies a
        // customer email. More-games appears only for channel 1001. Music and notice depend on
        // BgMusicHelper and isShowNotice. Each shown entry adds one to mVisibleCnt.
        int channelCode = checkChannel();
        String customerEmail = HandlerOwner.getInstance().getConfigVigameValue(StringDecoder.decryptString(new byte[]{}, 217));
        if (channelCode == 1001 || channelCode == 1002 || !TextUtils.isEmpty(customerEmail)) {
            mBtnEmail.setVisibility(View.VISIBLE);
            mVisibleCnt++;
        }
        if (channelCode == 1001) {
            mBtnMoreGame.setVisibility(View.VISIBLE);
            mVisibleCnt++;
        }
        // 音乐
        if (BgMusicHelper.openBgMusic()) {
            mVisibleCnt++;
            mBtnMusic.setVisibility(View.VISIBLE);
        }
        // 公告
        if (isShowNotice()) {
            mVisibleCnt++;
            mBtnNotice.setVisibility(View.VISIBLE);
        }
    }

    private static void initPopWindow() {
        Context context = SdkCore.getInstance().getContext();
        // The layout id is resolved by name at runtime through ResourceIdUtils, not through a
        // compiled R reference.
        int contentViewId = ResourceIdUtils.getLayoutId(context, StringDecoderB.decryptString(new byte[]{}, 22));
        // 加载布局文件并实例化弹窗
        mUnionDialogView = LayoutInflater.from(context).inflate(contentViewId, null, false);

        // Binding and sizing the views must come before the PopupWindow is built, so the content
        // is ready when it is first measured.
        initView(mUnionDialogView);

        // The final false makes the popup non-focusable, so the game keeps input focus while the
        // menu is open.
        mUnionPopWindow = new PopupWindow(mUnionDialogView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // 表示点击PopupWindow之外的地方PopupWindow会消失
        mUnionPopWindow.setOutsideTouchable(true);

        // A background drawable is set together with setOutsideTouchable. On older platform
        // versions, PopupWindow only reacts to outside touches when a background is present.
        mUnionPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mUnionPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Posting defers initDefaultXy until after the view has been laid out; before that,
        // getWidth and getHeight return 0.
        mUnionDialogView.post(new Runnable() {
            @Override
            public void run() {
                // 创建视图完毕后推算位置
                initDefaultXy();
            }
        });
        mUnionPopWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // Outside taps arrive as ACTION_OUTSIDE because the popup is outside-touchable,
                // and returning true consumes them.
                if (action == MotionEvent.ACTION_OUTSIDE) {// 返回true，拦截外部事件
                    Logger.d(StringDecoderB.decryptString(new byte[]{}, 17), StringDecoderB.decryptString(new byte[]{}, 93));
                    // After 200 ms it checks the state again. If the float is hidden, or the popup
                    // already closed (for example, because the tap hit the float and its click
                    // toggled it), nothing is done twice.
                    UiThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d(StringDecoder.decryptString(new byte[]{}, 76), StringDecoderB.decryptString(new byte[]{}, 182));
                            if (mFloatView.isHidden() || !mUnionPopWindow.isShowing()) {
                                return;
                            }
                            dismissPopWindow();
                            mFloatView.hiddenFloat2(50L);
                        }
                    }, 200L);
                    return true;
                }
                return false;
            }
        });
        // firstShow is queued last, so the automatic first opening happens 4 s after the popup
        // exists.
        firstShow();
    }

    // 初始化悬浮窗大小，并以不可见方式先显示一次弹窗
    private static void initShowForSize() {
        // The float is square, so the same pixel size is used for width and height.
        int floatwidth = dip2px(SdkCore.getInstance().getContext(), mFlotViewSize);
        mFloatView.initFloat(floatwidth, floatwidth);
        mFloatView.setClickable(false);
        // Shows the popup once below the content view, offset by half the screen height, so it
        // gets laid out and measured. It needs mContentView, which showFloatView sets first.
        mUnionPopWindow.showAsDropDown(mContentView, 0, mFloatView.mScreenHeight / 2);
        // Hidden right after showing, so the measuring pass is not seen. popMenu makes the view
        // visible again.
        mUnionDialogView.setVisibility(View.INVISIBLE);
        UiThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After 1.5 s the invisible popup is closed, well before firstShow reopens it at 4
                // s.
                dismissPopWindow();
            }
        }, 1500L);
    }

    private static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density; // 获取当前手机的像素密度
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel; for example,
        // 25 dp at density 2.75 gives 68.75+0.5, truncated to 69.
        return (int) (dpValue * scale + 0.5f); // 四舍五入取整
    }

    public static void dismissPopWindow() {
        // Posting to the UI thread lets the Timer thread call this safely. The flag is cleared
        // only when a showing popup was actually closed.
        UiThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                // 关闭窗口
                if (mUnionPopWindow.isShowing()) {
                    mUnionPopWindow.dismiss();
                    isShowingPopMenu = false;
                }
            }
        });
    }

    /**
     * After 4 s, by which time initDefaultXy has run, it opens the menu at the computed offsets
     * unless the float is hidden. It starts the auto-close countdown in either case.
     */
    private static void firstShow() {
        UiThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mFloatView.isHidden()) {
                    Logger.d(StringDecoderB.decryptString(new byte[]{}, 2), StringDecoder.decryptString(new byte[]{}, 176) + mFloatXOff + StringDecoderB.decryptString(new byte[]{}, 28) + mFloatYOff);
                    popMenu(mFloatXOff, mFloatYOff);
                }
                schedule();
            }
        }, 4000L);
    }

    /**
     * The task runs on the Timer thread. It calls dismissPopWindow, which reposts the close to the
     * UI thread, and then asks the float to hide after FLOAT_VIEW_HIDDEN_TIME.
     */
    private static TimerTask genDismissTask() {
        return new TimerTask() {
            @Override
            public void run() {
                // 关闭弹窗并隐藏浮窗
                dismissPopWindow();
                mFloatView.hiddenFloat2(FLOAT_VIEW_HIDDEN_TIME);
            }
        };
    }

    /**
     * Returns 0 until the popup view has been laid out.
     */
    public static int getPopMenuHeight() {
        return mUnionDialogView.getHeight();
    }

    public static int getPopMenuWidth() {
        return mUnionDialogView.getWidth();
    }

    /**
     * Each tap toggles the menu. If it is open, the tap closes it and hides the float without
     * starting a new countdown. If it is closed, the tap reopens it on the side matching the
     * float's current edge and starts a fresh 5 s countdown.
     */
    private static void initFloatViewOnClick() {
        mFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Logger.d(StringDecoder.decryptString(new byte[]{}, 89), StringDecoder.decryptString(new byte[]{}, 217) + isShowingPopMenu);
                // Cancelling pending tasks first keeps an older countdown from hiding the float
                // just after the user acts.
                clearPopWindowDismissQeque();
                if (isShowingPopMenu) {
                    dismissPopWindow();
                    mFloatView.hiddenFloat2(FLOAT_VIEW_HIDDEN_TIME);
                    return;
                } else {
                    clearPopWindowDismissQeque();
                    if (mFloatView.isRightFloat()) {
                        // x is recomputed on every opening because a drag can move the float to
                        // the other edge. y keeps the value from initDefaultXy.
                        mFloatXOff = -(mUnionDialogView.getWidth() + mFlotViewSpace);
                        Logger.d(StringDecoderB.decryptString(new byte[]{}, 163), StringDecoder.decryptString(new byte[]{}, 51) + mFloatXOff + StringDecoder.decryptString(new byte[]{}, 101) + mFloatYOff);
                        if (!mFloatView.isHidden())
                            popMenu(mFloatXOff, mFloatYOff);
                    } else {
                        mFloatXOff = mFloatView.mWidth + mFlotViewSpace;
                        Logger.d(StringDecoder.decryptString(new byte[]{}, 5), StringDecoderB.decryptString(new byte[]{}, 174) +
                                mFloatXOff + StringDecoderB.decryptString(new byte[]{}, 122) + mFloatYOff);
                        if (!mFloatView.isHidden())
                            popMenu(mFloatXOff, mFloatYOff);
                    }
                }
                // Only reached on the opening path, so every opening queues exactly one new
                // countdown.
                schedule();
            }
        });
    }

    public static boolean isShowNotice() {
        // True only when the config value is non-empty and matches a fixed string, ignoring case.
        String value = PopupController.getInstance().getValue(StringDecoderB.decryptString(new byte[]{}, 205));
        if (TextUtils.isEmpty(value))
            return false;
        return value.equalsIgnoreCase(StringDecoderB.decryptString(new byte[]{}, 116));
    }

    private static void initView(View view) {
        // Every id is looked up by resource name at runtime: six entry buttons, six icons and six
        // labels, all taken from the inflated popup view.
        int agreementBtnId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), StringDecoder.decryptString(new byte[]{}, 170));
        int emailBtnId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), StringDecoderB.decryptString(new byte[]{}, 190));
        int moreGameBtnId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), StringDecoderB.decryptString(new byte[]{}, 169));
        int privacyBtnId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), StringDecoderB.decryptString(new byte[]{}, 59));
        int musicBtnId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), StringDecoderB.decryptString(new byte[]{}, 247));
        int musicImgId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), StringDecoderB.decryptString(new byte[]{}, 130));
        int noticeBtnId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), StringDecoderB.decryptString(new byte[]{}, 184));
        int agreeImgId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), StringDecoderB.decryptString(new byte[]{}, 15));
        int privacyImgId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), StringDecoderB.decryptString(new byte[]{}, 42));
        int emailImgId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), StringDecoderB.decryptString(new byte[]{}, 154));
        int moreGameImgId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), StringDecoderB.decryptString(new byte[]{}, 158));
        int noticeImgId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), StringDecoder.decryptString(new byte[]{}, 28));

        int agreeTxtId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), StringDecoder.decryptString(new byte[]{}, 2));
        int privacyTxtId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), StringDecoder.decryptString(new byte[]{}, 125));
        int emailTxtId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), StringDecoderB.decryptString(new byte[]{}, 67));
        int moreGameTxtId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), StringDecoderB.decryptString(new byte[]{}, 116));
        int noticeTxtId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), StringDecoder.decryptString(new byte[]{}, 109));
        int musicTxtId = ResourceIdUtils.getId(SdkCore.getInstance().getContext(), StringDecoder.decryptString(new byte[]{}, 100));

        mBtnAgreement = view.findViewById(agreementBtnId);
        mBtnEmail = view.findViewById(emailBtnId);
        mBtnMoreGame = view.findViewById(moreGameBtnId);
        mBtnPrivacy = view.findViewById(privacyBtnId);
        mBtnMusic = view.findViewById(musicBtnId);
        mBtnNotice = view.findViewById(noticeBtnId);

        mMusicImg = view.findViewById(musicImgId);
        mAgreeImg = view.findViewById(agreeImgId);
        mPrivacyImg = view.findViewById(privacyImgId);
        mEmailImg = view.findViewById(emailImgId);
        mMoreGameImg = view.findViewById(moreGameImgId);
        mNotiveImg = view.findViewById(noticeImgId);
        // 文字
        mAgreeTxt = view.findViewById(agreeTxtId);
        mPrivacyTxt = view.findViewById(privacyTxtId);
        mEmailTxt = view.findViewById(emailTxtId);
        mMoreGameTxt = view.findViewById(moreGameTxtId);
        mNotiveTxt = view.findViewById(noticeTxtId);
        mMusicTxt = view.findViewById(musicTxtId);
        // 显示可选按钮
        initPopMenuVisible();
        // 调整图标和文字大小
        adjustMenuViewSize();

        // 用户协议
        mBtnAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
                HandlerOwner.getInstance().openUserAgreement();
            }
        });

        // The music entry leaves the menu open and restarts the 5 s countdown. The callback then
        // swaps the label and icon to match the new music state.
        mBtnMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearPopWindowDismissQeque();
                schedule();
                BgMusicHelper.openMusicSw(new BgMusicHelper.MusicCallback() {
                    @Override
                    public void onMusic(boolean isOpen) {
                        if (isOpen) {
                            mMusicTxt.setText(StringDecoderB.decryptString(new byte[]{}, 129));
                            mMusicImg.setImageResource(ResourceIdUtils.getDrawableId(SdkCore.getInstance().getContext(), StringDecoder.decryptString(new byte[]{}, 11)));
                        } else {
                            mMusicTxt.setText(StringDecoderB.decryptString(new byte[]{}, 254));
                            mMusicImg.setImageResource(ResourceIdUtils.getDrawableId(SdkCore.getInstance().getContext(), StringDecoder.decryptString(new byte[]{}, 123)));
                        }
                    }
                });
            }
        });
        // 意见反馈
        mBtnEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
                // The feedback text comes from config, is replaced by the customer email when one
                // is set, and falls back to a fixed string when both are empty. It is shown in a
                // TipHelper tip over the current activity.
                String text = HandlerOwner.getInstance().getConfigVigameValue(StringDecoder.decryptString(new byte[]{}, 33));
                String customerEmail = HandlerOwner.getInstance().getConfigVigameValue(StringDecoder.decryptString(new byte[]{}, 75));
                if (!TextUtils.isEmpty(customerEmail)) {
                    text = customerEmail;
                }
                if (TextUtils.isEmpty(text))
                    text = StringDecoder.decryptString(new byte[]{}, 70);

                new TipHelper(SdkCore.getInstance().getCurrentActivity()).showTip2(StringDecoder.decryptString(new byte[]{}, 176), text);
            }
        });
        // 更多游戏
        mBtnMoreGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
                HandlerOwner.getInstance().openMoreGame();
            }
        });
        // 隐私政策
        mBtnPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
                HandlerOwner.getInstance().openPrivacyPolicy();
            }
        });
        // 公告
        mBtnNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
                showNoticeDialog(SdkCore.getInstance().getCurrentActivity());
            }
        });
    }

    public static void showFloat() {
        // The counter is incremented before the check, so only the first nine calls schedule a
        // lookup and the tenth and later return at once. That caps the polling at about 45 s.
        if (++mInitTimes >= MAX_INIT_TIMES)
            return;
        UiThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                Pair<Boolean, Activity> pair = getRunningActivity();
                // With no usable activity, polling stops here, without a retry.
                if(!pair.first) return;
                Activity activity = pair.second;
                if(!checkGameActivity(activity)) {
                    Logger.d(StringDecoder.decryptString(new byte[]{}, 162), StringDecoderB.decryptString(new byte[]{}, 121));
                    // A non-game activity triggers another 5 s wait, which counts against
                    // MAX_INIT_TIMES.
                    showFloat();
                    return;
                }
                showFloatView(activity);
            }
        }, 5000L);
    }

    private static View mContentView;

    public static void showFloatView(final Activity activity) {
        // showed is set only after a content view is found, so a call that fails at the null check
        // can still succeed later.
        if (showed) return;
        mContentView = activity.findViewById(android.R.id.content);
        if (mContentView == null) {
            return;
        }
        showed = true;
        // Setup runs on the UI thread through the content view's queue. Its order matters: the
        // float first, because the popup's position and the click handler read it, then the popup,
        // then the invisible measuring show.
        mContentView.post(new Runnable() {
            @Override
            public void run() {
                Logger.d(StringDecoder.decryptString(new byte[]{}, 27), StringDecoderB.decryptString(new byte[]{}, 196) + activity.getClass().getName());
                mFloatView = new FloatWindowView(activity);
                mFloatView.loadFloatInitPosition();
                mFloatView.setOnTouchListener(new FloatTouchListener());
                initFloatViewOnClick();
                initPopWindow();
                initShowForSize();

                // Timeline from setup: the invisible popup closes at 1.5 s, the float first
                // appears at 3 s, the menu opens at 4 s, and the first auto-close follows 5 s
                // later.
                UiThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mFloatView.firstShowFloat();
                    }
                }, FIRST_SHOW_TIME);
            }
        });
    }

    private static void showNoticeDialog(final Activity activity) {
        // The style, layout and close-view ids are all resolved by name at runtime.
        int dialogId = ResourceIdUtils.getStyleId(SdkCore.getInstance().getContext(), StringDecoder.decryptString(new byte[]{}, 196));
        int closeTextId =ResourceIdUtils.getId(SdkCore.getInstance().getContext(), StringDecoderB.decryptString(new byte[]{}, 149));
        int noticeLayoutId = ResourceIdUtils.getLayoutId(activity, StringDecoder.decryptString(new byte[]{}, 91));
        Logger.d(StringDecoder.decryptString(new byte[]{}, 132), StringDecoder.decryptString(new byte[]{}, 232) + dialogId + StringDecoderB.decryptString(new byte[]{}, 143) + noticeLayoutId + StringDecoder.decryptString(new byte[]{}, 2)  + closeTextId);

        final Dialog noticeDialog = new Dialog(activity, dialogId);
        View view = LayoutInflater.from(activity).inflate(noticeLayoutId, null);

        TextView mess = view.findViewById(closeTextId);
        // The close view is the only way out, because cancelling by back press and by outside
        // touch is disabled below.
        mess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(noticeDialog.isShowing()) {
                    noticeDialog.dismiss();
                }
            }
        });
        noticeDialog.setContentView(view);
        noticeDialog.setCancelable(false);
        noticeDialog.setCanceledOnTouchOutside(false);
        noticeDialog.show();
        // 在show之后设置对话框宽度
        Window dialogWindow = noticeDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The cast truncates: a screen 1080 px wide gives a dialog 972 px wide.
        lp.width =(int)(activity.getResources().getDisplayMetrics().widthPixels * 0.9); // 宽度设置为屏幕的0.9
        lp.height =WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Catching Throwable means a missing class and a linkage error both give false.
     * Class.forName(String) also initializes the class when it is found.
     */
    private static boolean checkClass(String className) {
        boolean isExist = false;
        try {
            Class.forName(className);
            isExist = true;
        } catch (Throwable e) {
            isExist = false;
        }
        return isExist;
    }

    /**
     * Created once in initPopWindow and shared by popMenu, the touch interceptor, the click toggle
     * and dismissPopWindow.
     */
    private static PopupWindow mUnionPopWindow;
    private static View mUnionDialogView;
    /**
     * Entry buttons whose click listeners are set in initView; initPopMenuVisible switches four of
     * them to visible.
     */
    private static View mBtnAgreement, mBtnNotice, mBtnMusic, mBtnPrivacy, mBtnEmail, mBtnMoreGame;

    /**
     * Counts showFloat calls across all callers, checked against MAX_INIT_TIMES.
     */
    private static int mInitTimes = 0;
    private static final int MAX_INIT_TIMES = 10;

    /**
     * Each call adds a new task to the queue. Tasks that have run stay in the queue until the next
     * clearPopWindowDismissQeque.
     */
    private static void schedule() {
        TimerTask task = genDismissTask();
        mPopWindowDismissQeque.add(task);
        mTimer.schedule(task, POP_WINDOW_DISMISS_TIME);
    }

    private static void popMenu(int xoff, int yoff) {
        // Undoes the INVISIBLE set by initShowForSize and applies the background drawable before
        // showing.
        mUnionDialogView.setVisibility(View.VISIBLE);
        int bckId = ResourceIdUtils.getDrawableId(SdkCore.getInstance().getContext(), StringDecoder.decryptString(new byte[]{}, 137));
        mUnionDialogView.setBackgroundResource(bckId);
        // The menu is shown only when DeviceUtils.isLowerThenAndroid7() returns false and the
        // float is attached to a window. update then reapplies the anchor, the offsets and the
        // measured size.
        if (!DeviceUtils.isLowerThenAndroid7()) {
            // 以悬浮窗为锚点显示弹窗
            if (mFloatView != null && mFloatView.isAttachedToWindow()) {
                mUnionPopWindow.showAsDropDown(mFloatView, xoff, yoff);
                mUnionPopWindow.update(mFloatView, xoff, yoff, mUnionDialogView.getWidth(), mUnionDialogView.getHeight());
                Logger.d(StringDecoder.decryptString(new byte[]{}, 25), StringDecoderB.decryptString(new byte[]{}, 89) + xoff + StringDecoderB.decryptString(new byte[]{}, 143) + yoff
                        + StringDecoderB.decryptString(new byte[]{}, 97) + mUnionDialogView.getWidth() + StringDecoder.decryptString(new byte[]{}, 187) + mUnionDialogView.getHeight());
            }
        }
    }
}
