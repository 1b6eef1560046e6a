/*
 * Callback for registering an ad's view info together with its clickable views and its logo layout
 * parameters.
 */
package com.EvdeRex.WSlLmBa.adview;

import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public interface AdRegisterListener {

    void registerAd(AdViewInfo adViewInfo, List<View> clickView, FrameLayout.LayoutParams logoParams);

}
