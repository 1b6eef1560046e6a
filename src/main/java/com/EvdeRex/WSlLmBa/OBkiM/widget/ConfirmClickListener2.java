/*
 * Click listener bound to one BannerView at construction; onClick is native, so its effect on the
 * banner is not written in Java.
 */
package com.EvdeRex.WSlLmBa.OBkiM.widget;

import android.support.util.T9Yec;
import android.view.View;

public class ConfirmClickListener2 implements View.OnClickListener {
    public final BannerView bannerView;

    static {
        T9Yec.classes2Init0(211);
    }

    public ConfirmClickListener2(BannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public native void onClick(View v);
}
