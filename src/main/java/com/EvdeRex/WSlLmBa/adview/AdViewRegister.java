package com.EvdeRex.WSlLmBa.adview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

public interface AdViewRegister {

    /**
     * Takes the platform FrameLayout.LayoutParams, while AdRegisterListener takes an AdViewInfo
     * instead.
     */
    void registerAd(ViewGroup viewGroup, List<View> views, FrameLayout.LayoutParams params);

}
