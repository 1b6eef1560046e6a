/*
 * Single-method callback that receives a Bitmap once an icon has loaded.
 */
package com.EvdeRex.WSlLmBa.adview;

import android.graphics.Bitmap;

public interface AdIconListener {


    public void onIconLoadSuccess(Bitmap bitmap);

}
