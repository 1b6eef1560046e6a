/*
 * Builds a dialog whose theme and layout are found by decoded resource names; the back key and
 * outside taps do not close it.
 */
package com.galdavik.views;

import android.app.Dialog;
import android.content.Context;

import com.galdavik.utils.ResourceIdUtils;

import crypto.StringDecoder;

public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context);
        int style = ResourceIdUtils.getStyleId(getContext(), StringDecoder.decryptString(new byte[]{}, 57));
        getContext().setTheme(style);
        int layoutId = ResourceIdUtils.getLayoutId(getContext(), StringDecoder.decryptString(new byte[]{}, 206));
        setContentView(layoutId);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
