/*
 * Callback that receives an AdClickEvent together with the View that was clicked; it matches
 * NativeAdData.onViewClick.
 */
package com.EvdeRex.WSlLmBa.adview;

import android.view.View;

public interface AdViewClickListener {

    void onClick(AdClickEvent clickEvent, View view);

}
