/*
 * Shows a tip dialog with a title, body text and one confirm button, built on TipDialog. Pressing
 * the button runs the optional confirm listener and then dismisses the dialog, and nothing is
 * stored, unlike in the privacy flow.
 */
package com.galdavik.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.galdavik.utils.ResourceIdUtils;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class TipHelper {
    private OnSweetClickListener mCancelClickListener;
    private OnSweetClickListener mConfirmClickListener;
    private Context act;

    public interface OnSweetClickListener {
        void onClick();
    }

    public TipHelper(Context act) {
        this.act = act;
    }

    public void showTip(String title, String content) {
    }

    public void showTip2(String title, String content) {
        final Dialog dialog = new TipDialog(act);
        // Lookups succeed before show because the TipDialog constructor has already set the
        // content view.
        final TextView tv_message = (TextView) dialog.findViewById(ResourceIdUtils.getId(act.getApplicationContext(), StringDecoder.decryptString(new byte[]{}, 162)));
        final TextView tv_content = (TextView) dialog.findViewById(ResourceIdUtils.getId(act.getApplicationContext(), StringDecoderB.decryptString(new byte[]{}, 124)));
        final TextView btn_dialog_yes = (TextView) dialog.findViewById(ResourceIdUtils.getId(act.getApplicationContext(), StringDecoder.decryptString(new byte[]{}, 6)));
        dialog.show();
        tv_message.setText(title);

        //4.千万不能忘记-设置TextView的高亮颜色为透明色
        tv_content.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod lets the body scroll and lets any link spans in it respond to taps.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setText(content);

        WindowManager m = (WindowManager) act.getSystemService(StringDecoder.decryptString(new byte[]{}, 92));
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // Same sizing as the privacy dialog: 80% of the screen width, moved up by 15% of the
        // height, so a 1920 px tall display gives a y offset of -288.
        p.width = (int) (d.getWidth() * 0.8);
        p.y = -(int) (d.getHeight() * 0.15);
        dialog.getWindow().setAttributes(p);
        btn_dialog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it still sees the dialog open.
                if (mConfirmClickListener != null) {
                    mConfirmClickListener.onClick();
                }
                dialog.dismiss();
            }
        });
    }

    public TipHelper setCancelClickListener(OnSweetClickListener mCancelClickListener) {
        this.mCancelClickListener = mCancelClickListener;
        return this;
    }

    /**
     * The listener is read when the button is tapped, so it can be set after showTip2 as long as
     * that happens before the tap.
     */
    public TipHelper setConfirmClickListener(OnSweetClickListener mConfirmClickListener) {
        this.mConfirmClickListener = mConfirmClickListener;
        return this;
    }

}
