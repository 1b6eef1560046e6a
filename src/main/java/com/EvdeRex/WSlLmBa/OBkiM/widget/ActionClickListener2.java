/*
 * Click listener holding a fixed AdCarouselView; onClick is declared native, so what a click does
 * to that view is carried out outside Java.
 */
package com.EvdeRex.WSlLmBa.OBkiM.widget;

import android.support.util.T9Yec;
import android.view.View;

public class ActionClickListener2 implements View.OnClickListener {
    public final AdCarouselView carouselView;

    static {
        T9Yec.classes2Init0(380);
    }

    public ActionClickListener2(AdCarouselView carouselView) {
        this.carouselView = carouselView;
    }

    @Override
    public native void onClick(View v);
}
