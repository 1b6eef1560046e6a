/*
 * Shows a privacy consent dialog until the user accepts it for the current app version, then runs
 * the confirm listener. check compares the stored version code and accepted flag with the
 * installed version. It shows the dialog when either differs, and otherwise calls the confirm
 * listener at once. The dialog colours, enlarges and links two phrases inside the message.
 * Accepting calls the listener, dismisses the dialog and stores the version and flag. Listeners
 * must be set before check or before the user taps accept, and the version fields are static, so
 * all instances share them.
 */
package com.galdavik.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.adsdk.support.HandlerOwner;
import com.galdavik.utils.DeviceUtils;
import com.galdavik.utils.PreferencesUtils;
import com.galdavik.utils.ResourceIdUtils;

import app.device.util.Logger;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class PrivicyHelper {
    private static boolean isCheckPrivacy;
    private static String SP_VERSION_CODE = StringDecoder.decryptString(new byte[]{}, 30);
    private static String SP_PRIVACY = StringDecoder.decryptString(new byte[]{}, 31);
    private static long versionCode;
    /**
     * Written to preferences when the user accepts, so check must run first for the right value to
     * be stored; before any check it is 0.
     */
    private static long currentVersionCode;
    private OnSweetClickListener mCancelClickListener;
    private OnSweetClickListener mConfirmClickListener;
    private Context act;

    public interface OnSweetClickListener {
        void onClick();
    }

    public PrivicyHelper(Context act) {
        this.act = act;
    }

    public void check() {
        currentVersionCode = DeviceUtils.getAppVersionCode(act);
        // The casts rely on PreferencesUtils.get returning the same type as the default, a Long or
        // a Boolean.
        versionCode = (long) PreferencesUtils.get(act, SP_VERSION_CODE, 0l);
        isCheckPrivacy = (boolean) PreferencesUtils.get(act, SP_PRIVACY, false);
        // Example: stored version 5 with installed version 6 shows the dialog again, even if it
        // was accepted before.
        if ((!isCheckPrivacy) || (versionCode != currentVersionCode)) {
            showPrivacy();
        } else {
            // Runs synchronously on the caller's thread; with no listener set, nothing happens.
            if (mConfirmClickListener != null)
                mConfirmClickListener.onClick();
        }
    }

    public void showPrivacy() {
        Logger.debug(StringDecoderB.decryptString(new byte[]{}, 59), StringDecoderB.decryptString(new byte[]{}, 255));
        showPrivacy(true);
    }

    public void showPrivacy(boolean isShow) {
        Logger.debug(StringDecoderB.decryptString(new byte[]{}, 113), StringDecoderB.decryptString(new byte[]{}, 207));
        final Dialog dialog = new PrivacyDialog(act);
        // The views can be found before show because the PrivacyDialog constructor has already set
        // the content view.
        final TextView tv_message = (TextView) dialog.findViewById(ResourceIdUtils.getId(act.getApplicationContext(), StringDecoderB.decryptString(new byte[]{}, 22)));
        final TextView tv_content = (TextView) dialog.findViewById(ResourceIdUtils.getId(act.getApplicationContext(), StringDecoder.decryptString(new byte[]{}, 54)));
        final TextView btn_dialog_yes = (TextView) dialog.findViewById(ResourceIdUtils.getId(act.getApplicationContext(), StringDecoderB.decryptString(new byte[]{}, 99)));
        dialog.show();
        String message = act.getResources().getString(ResourceIdUtils.getStringId(act.getApplicationContext(), StringDecoder.decryptString(new byte[]{}, 159)));

        String link1 = act.getResources().getString(ResourceIdUtils.getStringId(act.getApplicationContext(), StringDecoderB.decryptString(new byte[]{}, 248)));
        String link2 = act.getResources().getString(ResourceIdUtils.getStringId(act.getApplicationContext(), StringDecoderB.decryptString(new byte[]{}, 0)));

        // Each phrase's first occurrence in the message is styled; each span covers the range from
        // that index up to index plus length.
        int link1Index = message.indexOf(link1);
        int link2Index = message.indexOf(link2);
        SpannableString sp = new SpannableString(message);
        sp.setSpan(new ForegroundColorSpan(act.getResources().getColor(ResourceIdUtils.getColorId(act.getApplicationContext(), StringDecoder.decryptString(new byte[]{}, 162)))), link1Index, link1Index + link1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(act.getResources().getColor(ResourceIdUtils.getColorId(act.getApplicationContext(), StringDecoder.decryptString(new byte[]{}, 90)))), link2Index, link2Index + link2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // The true flag means the size of 18 is in dp, not pixels.
        sp.setSpan(new AbsoluteSizeSpan(18, true), link1Index, link1Index + link1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(18, true), link2Index, link2Index + link2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Tapping the first phrase opens the user agreement and tapping the second opens the
        // privacy policy, both through HandlerOwner.
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                HandlerOwner.getInstance().openUserAgreement();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);    //去掉下划线
            }
        }, link1Index, link1Index + link1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                HandlerOwner.getInstance().openPrivacyPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);    //去掉下划线
            }
        }, link2Index, link2Index + link2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        //4.千万不能忘记-设置TextView的高亮颜色为透明色
        tv_message.setHighlightColor(Color.TRANSPARENT);
        //5.千万不能忘记-设置TextView的点击移动事件
        tv_message.setMovementMethod(LinkMovementMethod.getInstance());
        tv_message.setText(sp);


        WindowManager m = (WindowManager) act.getSystemService(StringDecoder.decryptString(new byte[]{}, 12));
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // Example: on a 1080x1920 display the dialog is 864 px wide and its y offset is -288,
        // which moves it up.
        p.width = (int) (d.getWidth() * 0.8);
        p.y = -(int) (d.getHeight() * 0.15);
        dialog.getWindow().setAttributes(p);
        btn_dialog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfirmClickListener != null) {
                    mConfirmClickListener.onClick();
                }
                dialog.dismiss();
                // After the version and flag are stored, the next check on the same version skips
                // the dialog.
                PreferencesUtils.put(act, SP_VERSION_CODE, currentVersionCode);
                PreferencesUtils.put(act, SP_PRIVACY, true);
            }
        });
    }

    public PrivicyHelper setCancelClickListener(OnSweetClickListener mCancelClickListener) {
        this.mCancelClickListener = mCancelClickListener;
        return this;
    }

    /**
     * Returns this so the setters can be chained before check.
     */
    public PrivicyHelper setConfirmClickListener(OnSweetClickListener mConfirmClickListener) {
        this.mConfirmClickListener = mConfirmClickListener;
        return this;
    }

}
